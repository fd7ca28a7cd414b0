/*
 * Persisted state for the rating prompt: first open date, stored version, and postponed and shown
 * flags.
 */
package net.landevan.appcommon.ui.rating

interface RatingDataStore {
    var firstOpenDate: Long
    var storedVersion: Int
    var wasPostponed: Boolean
    var dialogWasShown: Boolean
}
