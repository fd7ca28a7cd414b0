/*
 * Holds Flags, an annotation kept at runtime with no members.
 */
package net.landevan.libcommon.state

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object FileStatus {

	@Retention(AnnotationRetention.RUNTIME)
	annotation class Flags
}
