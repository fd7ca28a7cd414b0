/*
 * Two-way lookup between media table names and their numeric ids 1 to 4, matching the type numbers
 * used elsewhere for sorting.
 */
package net.landevan.libpersonal.utils

import android.util.SparseArray

import java.util.HashMap

import net.landevan.libcommon.checks.failUnexpected

object QueueTable {
    private val tableIds = HashMap<String, Int>()
    private val tableMap = SparseArray<String>().apply {
        put(1, "photos")
        put(2, "videos")
        put(3, "music")
        put(4, "documents")
    }

    init {
        tableIds["photos"] = 1
        tableIds["videos"] = 2
        tableIds["music"] = 3
        tableIds["documents"] = 4
    }

    fun getTableId(table: String): Int {
        // An unknown name calls failUnexpected rather than returning a default id.
        return tableIds[table] ?: failUnexpected("There is no such selection")
    }

    fun getTable(type: Int): String {
        return tableMap[type]
    }
}
