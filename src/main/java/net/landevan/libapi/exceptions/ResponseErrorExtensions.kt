/*
 * Shortcut testing whether a ResponseError has category 1 (api).
 */
package net.landevan.libapi.exceptions

val ResponseError.isApi: Boolean
    get() = errorType == 1
