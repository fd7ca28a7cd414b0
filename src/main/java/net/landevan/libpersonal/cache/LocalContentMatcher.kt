/*
 * Entry point that starts a local content match when one is due.
 */
package net.landevan.libpersonal.cache

interface LocalContentMatcher {

    fun matchContent()
}
