/*
 * Declares a singleton object with no members.
 */
package net.landevan.libpersonal.configuration.database

object ContactsDatabase
