/*
 * Declares an empty singleton object with no members.
 */
package net.landevan.libpersonal.cache.logreader

object Legend
