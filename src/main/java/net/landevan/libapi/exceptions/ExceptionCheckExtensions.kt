/*
 * Classify any Throwable as specific API errors: each check is true only for a ResponseError of
 * type 1 with the matching negative code, and false otherwise.
 */
package net.landevan.libapi.exceptions

val Throwable.isBackupLabelExists: Boolean
    get() {
        val e = this as? ResponseError
        return e != null && e.errorType == 1 && e.code == -82
    }

val Throwable.isNotFound: Boolean
    get() {
        val e = this as? ResponseError
        return e != null && e.errorType == 1 && e.code == -404
    }

val Throwable.isOverQuota: Boolean
    get() {
        val e = this as? ResponseError
        return e != null && e.errorType == 1 && e.code == -413
    }
