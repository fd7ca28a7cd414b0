/*
 * Adds or strips the provider's prefix at most once, asking the provider for the prefix on every
 * call.
 */
package net.landevan.libpersonal.features.account

import javax.inject.Inject

class PrefixUtilsImpl @Inject constructor(
    private val prefixProvider: PrefixProvider
) : PrefixUtils {
    /**
     * The prefix is never doubled. With prefix "u_", "bob" becomes "u_bob", and "u_bob" comes back
     * unchanged.
     */
    override fun addPrefix(username: String): String {
        val prefix = prefixProvider.prefix()
        return if (username.startsWith(prefix)) {
            username
        } else {
            prefix + username
        }
    }

    /**
     * Only a leading prefix is removed. With prefix "u_", "u_bob" becomes "bob", and "bob" comes
     * back unchanged.
     */
    override fun removePrefix(username: String): String {
        val prefix = prefixProvider.prefix()
        return if (username.startsWith(prefix)) {
            username.removePrefix(prefix)
        } else {
            username
        }
    }
}
