package net.landevan.libcommon.dates

/**
 * Formats epoch seconds (formatDate: milliseconds) into display strings; implementations decide the formats.
 */
interface DateProvider {

    fun formatDateTime(millis: Long): String
    fun formatDate(millis: Long): String
    fun formatTime(millis: Long): String
    fun formatRelativeTime(millis: Long): String
}
