package net.landevan.libapi.session

/**
 * Provides a [username] and [password].
 */
interface CredentialProvider {
    /**
     * Credentials exposed as plain read-only strings.
     */
    val username: String
    val password: String
}
