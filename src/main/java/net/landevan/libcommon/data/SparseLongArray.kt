/*
 * Maps Int keys to Long values using two parallel arrays kept sorted by key. Lookups are binary
 * searches, and put shifts later entries right to insert. Only indices below size hold live
 * entries; slots past size are spare capacity. Missing keys read as 0 through get.
 */
package net.landevan.libcommon.data

class SparseLongArray(initialCapacity: Int = 10) : Cloneable {

    private var keys: IntArray = IntArray(initialCapacity)
    private var values: LongArray
    var size = 0

    /**
     * Returns the index of key within [fromIndex, fromIndex+length), or the inverted insertion
     * point when it is absent. For example, searching keys 2, 5, 9 for 6 ends with high 2 and
     * returns 2.inv() = -3.
     */
    private fun IntArray.binarySearch(fromIndex: Int, length: Int, key: Long): Int {
        val toIndex = fromIndex + length
        var low = fromIndex - 1
        var high = toIndex

        while (high - low > 1) {
            val guess = (high + low) / 2
            if (this[guess] < key)
                low = guess
            else
                high = guess
        }

        return if (high == toIndex)
            high.inv()
        else if (this[high].toLong() == key)
            high
        else
            high.inv()
    }

    init {
        values = LongArray(initialCapacity)
    }

    fun put(key: Int, value: Long) {
        val i = keys.binarySearch(0, size, key.toLong())

        if (i >= 0) {
            values[i] = value
        } else {
            val i = i.inv()

            // When the arrays are full, they grow by exactly one slot, so every insert beyond
            // capacity copies both arrays.
            if (size >= keys.size)
                grow(size + 1)

            // Moves entries from i onward one place right to free slot i, keeping the keys sorted.
            if (size - i != 0) {
                System.arraycopy(keys, i, keys, i + 1, size - i)
                System.arraycopy(values, i, values, i + 1, size - i)
            }

            keys[i] = key
            values[i] = value
            size++
        }
    }

    public override fun clone(): SparseLongArray {
        var clone: SparseLongArray? = null
        try {
            clone = super.clone() as SparseLongArray
            clone.keys = keys.clone()
            clone.values = values.clone()
        } catch (cnse: CloneNotSupportedException) {
            /* ignore */
        }

        return clone ?: SparseLongArray(size)
    }

    /**
     * Gets the Long mapped from the specified key, or `defaultValue` if no such mapping has been made.
     */
    fun getOrDefault(key: Int, defaultValue: Long = 0): Long {
        val i = keys.binarySearch(0, size, key.toLong())

        return if (i < 0) defaultValue else values[i]
    }

    private fun grow(newCapacity: Int) {
        val newKeys = IntArray(newCapacity)
        val newValues = LongArray(newCapacity)

        System.arraycopy(keys, 0, newKeys, 0, keys.size)
        System.arraycopy(values, 0, newValues, 0, values.size)
        keys = newKeys
        values = newValues
    }

    operator fun get(key: Int): Long = getOrDefault(key)
}
