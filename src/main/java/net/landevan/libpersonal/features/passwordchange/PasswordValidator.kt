/*
 * Declares the single check the password change screen runs on its three inputs, returning one of
 * the Validation status codes, and the minimum length for a new password.
 */
package net.landevan.libpersonal.features.passwordchange

/**
 * Service responsible very simply for validating the input for use in the
 * password change screen
 */
interface PasswordValidator {

    companion object {
        /**
         * Minimum number of characters for the new password: 7 characters fail and 8 pass.
         */
        val PASSWORD_LENGTH = 8
    }

    /**
     * Validates whether the old password info supplied is valid
     * @param oldPassword the old password
     * @param newPassword the new password
     * @param newPasswordConfirm the confirmation for the above password
     */
    @Validation.ValidationStatus
    fun validate(oldPassword: String, newPassword: String, newPasswordConfirm: String): Int
}
