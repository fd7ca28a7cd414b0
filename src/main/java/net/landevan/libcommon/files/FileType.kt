/*
 * Namespace holding a Type annotation that is kept only in source and not in compiled classes.
 */
package net.landevan.libcommon.files

import kotlin.annotation.AnnotationRetention

object FileType {

    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
