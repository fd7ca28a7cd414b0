/*
 * Merge-state checks on Contact; a blank mergedTo counts as not merged.
 */
package net.landevan.libapi.responses.model.contacts

// Helpers
fun Contact.hasMergedFrom(): Boolean = mergedFrom.isNotEmpty()

fun Contact.wasMerged(): Boolean = mergedTo != null && !mergedTo!!.isBlank()
