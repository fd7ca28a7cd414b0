/*
 * An Rx Action whose run only writes a verbose log line.
 */
package net.landevan.libcommon.reactive

import io.reactivex.functions.Action
import timber.log.Timber

object PerformAction: Action {
  override fun run() { Timber.v("action performed") }
}
