/*
 * Declares an empty class whose instances carry no fields or behaviour.
 */
package net.landevan.libpersonal.features.audioplayback

class StopAudioPlaybackEvent
