/*
 * Declares an empty class with no fields, members or constructor arguments.
 */
package net.landevan.libpersonal.features.audioplayback

class AudioCastEvent
