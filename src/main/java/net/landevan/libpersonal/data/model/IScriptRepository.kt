/*
 * Exposes the get, decrypted and trash endpoint URLs as strings.
 */
package net.landevan.libpersonal.data.model

interface IScriptRepository {
    val get: String
    val getDecrypted: String
    val getTrash: String
}
