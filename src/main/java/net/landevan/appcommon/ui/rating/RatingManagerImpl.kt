/*
 * Decides when the rating dialog may appear and records the user's choice. It compares the stored
 * app version with the current one and the time since the stored start of the wait, then writes
 * the choice back into the same data store. The store holds all state; only the positive callback
 * lives in this object.
 */
package net.landevan.appcommon.ui.rating

import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Offers the rating once per app version: after a few days of use, or a week after the user chose
 * to be asked later. Rating or declining ends the offers for that version.
 */
class RatingManagerImpl @Inject constructor(
    private val dataStore: RatingDataStore,
    private val versionProvider: AppVersionProvider
) : RatingManager {

    /**
     * Only one callback is kept. setOnPositive replaces it, and until it is called, choice 1 runs
     * nothing extra.
     */
    private var positiveAction: () -> Unit = {}

    override fun shouldShowRating(): Boolean {
        val now = System.currentTimeMillis()
        // A new version, or the first start, begins a new wait.
        if (dataStore.storedVersion != versionProvider.code) {
            dataStore.storedVersion = versionProvider.code
            dataStore.firstOpenDate = now
            dataStore.wasPostponed = false
            dataStore.dialogWasShown = false
            return false
        }
        // Once postponed, every later wait in this version is 7 days. For example, first opened at
        // day 0, the dialog shows from day 3; postponed on day 4, it shows from day 11.
        val wait = if (dataStore.wasPostponed) POSTPONED_WAIT else FIRST_WAIT
        // Showing the dialog does not set dialogWasShown, so it keeps being offered on each check
        // until a choice is recorded.
        return !dataStore.dialogWasShown && now - dataStore.firstOpenDate >= wait
    }

    override fun setOnPositive(positiveAction: () -> Unit) {
        this.positiveAction = positiveAction
    }

    override fun onRatingSelected(action: Int) {
        // Codes 1 and 2 end the offers for this version, and 1 also runs the positive callback.
        // Code 3 restarts the clock with the longer wait. Any other code changes nothing.
        when (action) {
            1 -> {
                dataStore.dialogWasShown = true
                positiveAction()
            }
            2 -> dataStore.dialogWasShown = true
            3 -> {
                dataStore.wasPostponed = true
                dataStore.firstOpenDate = System.currentTimeMillis()
            }
        }
    }

    private companion object {
        val FIRST_WAIT = TimeUnit.DAYS.toMillis(3)
        val POSTPONED_WAIT = TimeUnit.DAYS.toMillis(7)
    }
}
