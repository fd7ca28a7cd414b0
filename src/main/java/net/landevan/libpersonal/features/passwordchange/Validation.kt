/*
 * Holds the Int status codes that PasswordValidator returns, plus a source-only annotation that
 * marks values from this set.
 */
package net.landevan.libpersonal.features.passwordchange

/**
 * Contains all types of valid answers
 */
object Validation {

    @Retention(AnnotationRetention.SOURCE)
    annotation class ValidationStatus

    const val VALID = 1
    const val OLD_PASSWORD_BLANK = 2
    const val NEW_PASSWORD_BLANK = 3
    const val NEW_PASSWORD_REPEAT_BLANK = 4
    const val TOO_SMALL = 6
    const val DIDNT_MATCH = 5
}
