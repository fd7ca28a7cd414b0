/*
 * Declares Code, a marker annotation kept only in source and not in compiled classes.
 */
package net.landevan.cloud.ui.restore.device

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object DeviceRestoreCodes {
  @Retention(AnnotationRetention.SOURCE)
  annotation class Code
}
