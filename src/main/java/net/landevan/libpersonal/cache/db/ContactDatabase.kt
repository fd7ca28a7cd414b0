/*
 * Declares an empty singleton with no members or behavior.
 */
package net.landevan.libpersonal.cache.db

object ContactDatabase
