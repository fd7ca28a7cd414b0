/*
 * Error codes for the grid. CONNECTION is the code used for any error that is not passed through
 * as an API code.
 */
package net.landevan.cloud.ui.content

object GridCodes {
    const val CONNECTION = 101

    @Retention(AnnotationRetention.SOURCE)
    annotation class Code
}
