/*
 * Declares an empty event class with no fields or members.
 */
package net.landevan.libpersonal.features.transfers.downloads

class DownloadQueueStatusUpdateEvent
