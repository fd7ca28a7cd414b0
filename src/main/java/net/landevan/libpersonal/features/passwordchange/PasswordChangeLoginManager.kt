package net.landevan.libpersonal.features.passwordchange

/**
 * LoginManager to carry out essential actions post password change - i.e - updating
 * of the password and logging out etc
 */
interface PasswordChangeLoginManager {

    /**
     * Updated the password
     */
    fun updatePassword(password: String)

    /**
     * Performs the required log out once the password has been changed
     */
    fun logout()
}
