/*
 * Holds Uri, a member-less annotation kept only in source.
 */
package net.landevan.libsms.helpers

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object SmsUri {

    @Retention(AnnotationRetention.SOURCE)
    annotation class Uri
}
