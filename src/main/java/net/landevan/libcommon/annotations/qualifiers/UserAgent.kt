/*
 * Runtime-retained javax.inject qualifier with no @Target, so Kotlin's default annotation targets
 * apply.
 */
package net.landevan.libcommon.annotations.qualifiers

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

@Qualifier
@Retention(RUNTIME)
annotation class UserAgent
