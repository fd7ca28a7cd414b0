/*
 * Checks password change input in a fixed order and returns the code of the first check that
 * fails, so only one problem is reported at a time.
 */
package net.landevan.libpersonal.features.passwordchange

import javax.inject.Inject

class PasswordValidatorImpl @Inject constructor(): PasswordValidator {

    @Validation.ValidationStatus
    override fun validate(oldPassword: String, newPassword: String, confirmation: String): Int {
        if (oldPassword.isBlank()) {
            return Validation.OLD_PASSWORD_BLANK
        }

        if (newPassword.isBlank()) {
            return Validation.NEW_PASSWORD_BLANK
        }

        if (confirmation.isBlank()) {
            return Validation.NEW_PASSWORD_REPEAT_BLANK
        }

        if (confirmation != newPassword) {
            return Validation.DIDNT_MATCH
        }

        if (newPassword.length < PasswordValidator.PASSWORD_LENGTH) {
            return Validation.TOO_SMALL
        }

        return Validation.VALID
    }

}
