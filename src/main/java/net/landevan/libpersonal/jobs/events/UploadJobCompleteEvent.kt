/*
 * Marker event with no fields, signalling that an upload job finished.
 */
package net.landevan.libpersonal.jobs.events

class UploadJobCompleteEvent
