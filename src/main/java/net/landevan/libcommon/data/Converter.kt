package net.landevan.libcommon.data

/**
 * Converts between a transfer object T and its stored form U.
 */
interface Converter<T, U> {

    fun convertToDao(dataTransferObject: T): U

    fun convertToDto(dataAccessObject: U): T
}
