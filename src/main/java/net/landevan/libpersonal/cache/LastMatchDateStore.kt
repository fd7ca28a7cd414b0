/*
 * Read-write holder for the instant of the last content match.
 */
package net.landevan.libpersonal.cache

import org.threeten.bp.Instant

interface LastMatchDateStore {

    var lastMatchDate: Instant
}
