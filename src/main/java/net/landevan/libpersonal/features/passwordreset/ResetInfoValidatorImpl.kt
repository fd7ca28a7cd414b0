/*
 * Validates password reset input by turning null inputs into empty strings and returning the code
 * of the first check that fails.
 */
package net.landevan.libpersonal.features.passwordreset

import javax.inject.Inject

internal class ResetInfoValidatorImpl @Inject constructor() : ResetInfoValidator {
    @ResetValidation.ValidationResult
    override fun validate(msisdn: CharSequence?, pin: CharSequence?, password: CharSequence?, repeatPassword: CharSequence?): Int {
        // A null input becomes "", which isBlank reports as blank, so a missing msisdn yields
        // MSISDN_BLANK.
        val inputMsisdn = msisdn?.toString().orEmpty()
        val inputPin = pin?.toString().orEmpty()
        val inputPassword = password?.toString().orEmpty()
        val inputRepeatPassword = repeatPassword?.toString().orEmpty()

        return when {
            inputMsisdn.isBlank() -> ResetValidation.MSISDN_BLANK

            inputPin.isBlank() -> ResetValidation.PIN_BLANK

            inputPassword.isBlank() -> ResetValidation.PASSWORD_BLANK

            inputRepeatPassword.isBlank() -> ResetValidation.REPEAT_PASSWORD_BLANK

            inputPassword != inputRepeatPassword -> ResetValidation.PASSWORD_DIDNT_MATCH

            // The limit is the literal 8; it has the same value as
            // PasswordValidator.PASSWORD_LENGTH but is not tied to it.
            inputPassword.length < 8 -> ResetValidation.PASSWORD_TOO_SMALL

            // A mismatch has already been rejected above, so this branch always matches and the
            // else branch is never reached.
            inputPassword == inputRepeatPassword -> ResetValidation.VALID

            else -> throw IllegalArgumentException("no such option")
        }
    }
}
