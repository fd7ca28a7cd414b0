@file:JvmName("StringExtensionsKt")

package net.landevan.libcommon.text

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * Removes only one slash: "a//" becomes "a/".
 */
fun String.removeTrailingSlash(): String =
        this.takeIf { it.endsWith("/") }
                ?.dropLast(1)
                ?: this

fun String.plusToSpace() = this.replace("+", " ")

fun String.plusToDot() = this.replace("+", ".")

/**
 * Returns the input unchanged if UTF-8 is reported as unsupported. Malformed escapes still throw
 * IllegalArgumentException.
 */
fun String.urlDecode(): String =
        try {
            URLDecoder.decode(this, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            this
        }

/**
 * Returns the input unchanged if UTF-8 is reported as unsupported.
 */
fun String.urlEncode(): String =
        try {
            URLEncoder.encode(this, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            this
        }

/**
 * Drops surrounding blanks and one trailing slash, so a folder can be appended: " a/b/ " becomes
 * "a/b".
 */
fun String.sanitizePath(): String = trim().removeTrailingSlash()

/**
 * Collapses repeated slashes: "a//b///c/" becomes "a/b/c/".
 */
fun String.normalizePath(): String = replace(Regex("/{2,}"), "/")
