package net.landevan.libcommon.data

/**
 * Declares no members; it only names the from and to types.
 */
interface Converter<T, U> {

}
