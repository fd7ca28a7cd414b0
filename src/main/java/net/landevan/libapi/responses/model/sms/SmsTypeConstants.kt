/*
 * Keeps two inverse tables between SMS type codes 0 to 6 and their names, built once in the
 * companion init and reached through the shared instance. Lookups never fail: an unknown name
 * gives 0 and an unknown code gives "sync", and these two form a pair themselves.
 */
package net.landevan.libapi.responses.model.sms

import android.util.SparseArray

class SmsTypeConstants {

    companion object {

        val instance: SmsTypeConstants
        private val typeNames: SparseArray<String>
        private var typeCodes: MutableMap<String, Int>

        init {
            instance = SmsTypeConstants()
            typeNames = SparseArray()
            typeCodes = HashMap()

            // Both tables must change together, or a round trip from name to code and back breaks.
            typeNames.put(0, "sync")
            typeNames.put(3, "draft")
            typeNames.put(5, "failed")
            typeNames.put(1, "inbox")
            typeNames.put(4, "outbox")
            typeNames.put(6, "queued")
            typeNames.put(2, "sent")

            typeCodes.put("sync", 0)
            typeCodes.put("draft", 3)
            typeCodes.put("failed", 5)
            typeCodes.put("inbox", 1)
            typeCodes.put("outbox", 4)
            typeCodes.put("queued", 6)
            typeCodes.put("sent", 2)
        }

    }

    fun codeOf(type: String): Int {
        return typeCodes[type] ?: 0
    }

    fun getType(type: Int): String {
        return typeNames.get(type, "sync")
    }

}
