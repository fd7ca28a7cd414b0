/*
 * An empty object that declares no keys or other members.
 */
package net.landevan.libpersonal.preferences

@Suppress("KDocMissingDocumentation")
object SecureKeys
