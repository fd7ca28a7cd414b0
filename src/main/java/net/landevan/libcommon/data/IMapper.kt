package net.landevan.libcommon.data

/**
 * Converts one value of type From into one of type To.
 */
interface IMapper<From, To> {
    fun map(from: From): To
}

/** map with its argument named data. */
fun <From, To> IMapper<From, To>.map(data: From): To = map(from = data)
