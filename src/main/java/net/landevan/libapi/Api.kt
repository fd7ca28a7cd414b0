/*
 * Declares Api as an empty singleton object with no members or state.
 */
package net.landevan.libapi

object Api
