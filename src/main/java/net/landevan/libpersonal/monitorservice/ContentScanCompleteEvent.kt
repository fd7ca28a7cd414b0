package net.landevan.libpersonal.monitorservice

/**
 * Event to signal that a content scan is complete
 */
class ContentScanCompleteEvent
