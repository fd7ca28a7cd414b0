/*
 * Applies a 24-hour gap to the stored last-match instant and stamps the current time after a
 * match.
 */
package net.landevan.libpersonal.cache

import org.threeten.bp.Duration
import org.threeten.bp.Instant
import javax.inject.Inject
import timber.log.Timber

class LastContentMatchDateStoreImpl @Inject constructor(
        private val lastMatchDateStore: LastMatchDateStore) : LastContentMatchDateStore {

    override fun isMatchDue(): Boolean {
        val currentDate = Instant.now()
        val durationBetween = Duration.between(lastMatchDateStore.lastMatchDate, currentDate)
        val hours = durationBetween.toHours()

        Timber.d("Hours $hours")

        // toHours truncates, so 23 h 59 min gives 23 and the match is not yet due. With
        // LastMatchDateStoreImpl, a value never stored reads as epoch second 0, so the first check
        // is due.
        return hours >= 24
    }

    override fun updateLastMatchDate() {
        lastMatchDateStore.lastMatchDate = Instant.now()
    }
}
