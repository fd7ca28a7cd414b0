package net.landevan.libcommon.reactive

import io.reactivex.functions.Action
import l.a.a_2

/**
 * A stateless Action singleton for places needing a no-op that only reports the call.
 */
object PerformAction: Action {
  override fun run() { a_2.d("action performed") }
}
