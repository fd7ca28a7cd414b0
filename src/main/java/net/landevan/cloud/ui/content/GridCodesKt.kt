@file:JvmName("GridCodesKt")

package net.landevan.cloud.ui.content

import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libapi.exceptions.isApi

/**
 * Maps an error to a code for the grid. Only API response errors can keep their own code.
 */
fun toErrorCode(throwable: Throwable): Int {
    return if (throwable is ResponseError && throwable.isApi) {
        val code = throwable.code
        when (code) {
            // API error codes passed through as they are; anything else counts as a connection error
            -34,
            -31,
            -5,
            -4 -> code
            else -> GridCodes.CONNECTION
        }
    } else {
        GridCodes.CONNECTION
    }
}

/**
 * Extension form of toErrorCode(throwable).
 */
@JvmName("toErrorCodeOf")
fun Throwable.toErrorCode() = toErrorCode(this)

/**
 * Maps a failed rename to a code for the grid; rename failures use the same codes as toErrorCode.
 */
fun toRenameErrorCode(throwable: Throwable) = toErrorCode(throwable)

