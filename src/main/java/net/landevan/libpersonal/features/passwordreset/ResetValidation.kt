/*
 * Holds the Int codes, 1 to 7, that ResetInfoValidator returns, plus a source-only annotation that
 * marks values from this set.
 */
package net.landevan.libpersonal.features.passwordreset

object ResetValidation {
    @Retention(AnnotationRetention.SOURCE)
    annotation class ValidationResult

    const val VALID = 7
    const val PIN_BLANK = 2
    const val MSISDN_BLANK = 1
    const val PASSWORD_BLANK = 3
    const val PASSWORD_TOO_SMALL = 5
    const val PASSWORD_DIDNT_MATCH = 6
    const val REPEAT_PASSWORD_BLANK = 4
}
