package net.landevan.libpersonal.features.autobackup.events

/**
 * Posted on the bus when an auto-backup pass has queued every content type.
 */
class ContentQueueCompleteEvent
