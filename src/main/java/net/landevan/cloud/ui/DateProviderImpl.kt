/*
 * Turns epoch timestamps into display text using the device's time zone. formatDateTime reads its
 * argument as seconds and formatDate reads it as milliseconds. Both send the raw value and the
 * converted Instant to formatWith, which gives a short localized date and time. A zero timestamp
 * gives an empty string on every path.
 */
package net.landevan.cloud.ui

import android.app.Application
import javax.inject.Inject
import javax.inject.Singleton
import net.landevan.appcommon.locale.LocaleHelper
import net.landevan.libcommon.dates.DateProvider
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * With one instance per injector, every caller shares the relative-time cache fields below.
 */
@Singleton
class DateProviderImpl @Inject constructor(
        context: Application
) : DateProvider {

    private val appContext = context
    /**
     * ofPattern without a locale takes the default locale, not the one from LocaleHelper that the
     * other formatters use.
     */
    private val timelineFormatter = DateTimeFormatter.ofPattern("MMM yyyy")
    private var cachedTimeline = "-"
    /**
     * No dayOfYear (1 to 366) equals 0, so the first formatRelativeTime call always formats and
     * never returns the "-" placeholder.
     */
    private var cachedDay = 0
    private var cachedYear = 0

    override fun formatDateTime(timestamp: Long): String {
        val instant = Instant.ofEpochSecond(timestamp)
        return formatWith(timestamp, instant)
    }

    override fun formatDate(timestamp: Long): String {
        val instant = Instant.ofEpochMilli(timestamp)
        return formatWith(timestamp, instant)
    }

    override fun formatTime(timestamp: Long): String {
        if (timestamp == 0L) return ""

        val formatter = DateTimeFormatter
                .ofLocalizedDateTime(FormatStyle.LONG, FormatStyle.SHORT)
                .withLocale(LocaleHelper.getCurrentLocale(appContext))

        return LocalDateTime
                .ofInstant(Instant.ofEpochSecond(timestamp), ZoneId.systemDefault())
                .format(formatter)
    }

    /**
     * The cache key is the day of the year and the year, so the text is re-formatted whenever the
     * date changes.
     */
    override fun formatRelativeTime(timestamp: Long): String {
        if (timestamp == 0L) return ""

        val ldt = LocalDateTime.ofInstant(Instant.ofEpochSecond(timestamp), ZoneId.systemDefault())
        val day = ldt.dayOfYear
        val year = ldt.year

        // Re-format only when the date parts differ from the cached ones
        if (cachedDay != day || cachedYear != year) {
            cachedDay = day
            cachedYear = year
            // Example: two timestamps on the same day reuse the text, but the next day formats
            // again even when "MMM yyyy" comes out the same.
            cachedTimeline = ldt.format(timelineFormatter)
        }
        return cachedTimeline
    }

    fun formatWith(timestamp: Long, instant: Instant): String {
        // Only the raw timestamp is checked for zero, so this check works whether the caller
        // passed seconds or milliseconds.
        if (timestamp == 0L) return ""

        val formatter = DateTimeFormatter
                .ofLocalizedDateTime(FormatStyle.SHORT, FormatStyle.SHORT)
                .withLocale(LocaleHelper.getCurrentLocale(appContext))

        return LocalDateTime
                .ofInstant(instant, ZoneId.systemDefault())
                .format(formatter)
    }
}
