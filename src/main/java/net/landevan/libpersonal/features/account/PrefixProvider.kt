package net.landevan.libpersonal.features.account

/**
 * Provides a prefix, which is added to usernames and removed again
 */
interface PrefixProvider {
    /**
     * Callers of PrefixUtils call this on every add or remove, so the value may change between
     * calls.
     */
    fun prefix(): String
}
