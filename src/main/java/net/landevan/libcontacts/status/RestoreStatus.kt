/*
 * Counts restore outcomes through the IRestoreStatus callbacks and renders them together with a
 * total.
 */
package net.landevan.libcontacts.status

class RestoreStatus : IRestoreStatus {

    var restored = 0
    var updated = 0
    var deleted = 0
    var merged = 0
    var skipped = 0

    override fun onDeleted() {
        deleted++
    }

    override fun onMerged() {
        merged++
    }

    override fun onUpdated() {
        updated++
    }

    override fun onRestored() {
        restored++
    }

    /**
     * The total also adds skipped, which no callback raises; for example, restored 3, merged 1 and
     * skipped 2 give total=6.
     */
    override fun toString(): String {
        val total = restored + updated + deleted + merged + skipped
        return "total=$total, restored=$restored, updated=$updated, deleted=$deleted, merged=$merged, skipped=$skipped"
    }
}
