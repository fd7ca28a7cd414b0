package net.landevan.libcommon.data

/**
 * Converts one value of type From into one of type To.
 */
interface IMapper<From, To> {
    fun map(from: From): To
}
