/*
 * Holds disk usage in bytes, kilobytes and megabytes plus the quota, with value equality like a
 * data class. The componentN operators allow destructuring in constructor order.
 */
package net.landevan.libapi.quota

class Usage(
    val bytes: Long,
    val kilobytes: Long,
    val megabytes: Double,
    val quota: Long
) {
    operator fun component1(): Long {
        return bytes
    }

    operator fun component2(): Long {
        return kilobytes
    }

    operator fun component3(): Double {
        return megabytes
    }

    operator fun component4(): Long {
        return quota
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is Usage) {
            return false
        }
        val usage = o
        return bytes == usage.bytes &&
                kilobytes == usage.kilobytes &&
                java.lang.Double.compare(megabytes, usage.megabytes) == 0 &&
                quota == usage.quota
    }

    override fun hashCode(): Int {
        // Folds each Long's upper 32 bits into the lower ones before truncating to Int, the same
        // mixing Long.hashCode uses.
        var result = (bytes xor (bytes ushr 32)).toInt()
        result = 31 * result + (kilobytes xor (kilobytes ushr 32)).toInt()
        val temp: Long = java.lang.Double.doubleToLongBits(megabytes)
        result = 31 * result + (temp xor (temp ushr 32)).toInt()
        result = 31 * result + (quota xor (quota ushr 32)).toInt()
        return result
    }

    override fun toString(): String {
        return "Usage(bytes=$bytes, kilobytes=$kilobytes, megabytes=$megabytes, quota=$quota)"
    }
}
