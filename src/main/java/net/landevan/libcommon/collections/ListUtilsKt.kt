/*
 * Splits a list into consecutive subList views of at most chunkSize items, e.g. 7 items by 3 give
 * 3, 3 and 1.
 */
package net.landevan.libcommon.collections

fun <T> splitList(list: List<T>, chunkSize: Int): List<List<T>> {
    val lists = mutableListOf<List<T>>()

    val size = list.size

    var i = 0
    while (i <= size - 1) {
        var m = i + chunkSize
        if (m > size) m = size

        lists.add(list.subList(i, m))
        i = m
    }

    return lists
}

fun <T> List<T>.getSplitLists(): List<List<T>> = splitList(this, 300)
