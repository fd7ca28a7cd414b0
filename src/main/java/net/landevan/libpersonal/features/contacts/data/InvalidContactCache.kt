/*
 * Signals that the local contact count disagreed with the server's count.
 */
package net.landevan.libpersonal.features.contacts.data

class InvalidContactCache(message: String) : Exception(message)
