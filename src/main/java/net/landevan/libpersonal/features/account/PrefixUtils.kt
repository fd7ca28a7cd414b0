/*
 * Declares how a username prefix is added to and removed from names.
 */
package net.landevan.libpersonal.features.account

interface PrefixUtils {
    fun addPrefix(username: String): String
    fun removePrefix(username: String): String
}
