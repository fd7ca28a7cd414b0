/*
 * Decides whether a content match is due, and records that one has just happened.
 */
package net.landevan.libpersonal.cache

interface LastContentMatchDateStore {

    fun isMatchDue(): Boolean

    fun updateLastMatchDate()
}
