package net.landevan.libpersonal.features.passwordreset

/**
 * Checks the four password reset inputs, accepting nulls, and returns a ResetValidation code.
 */
interface ResetInfoValidator {

    @ResetValidation.ValidationResult
    fun validate(
        msisdn: CharSequence?,
        pin: CharSequence?,
        password: CharSequence?,
        repeatPassword: CharSequence?
    ): Int
}
