/*
 * An empty class with no fields or methods, so an instance carries only its type.
 */
package net.landevan.libpersonal.features.transfers.uploads.events

class UploadQueueStatusUpdateEvent
