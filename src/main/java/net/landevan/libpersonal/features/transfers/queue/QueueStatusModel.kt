/*
 * Holds the transfer queue's paused flag, loads it from SharedPreferences at construction (false
 * when the key is unset), and tells registered listeners whenever togglePaused flips it.
 */
package net.landevan.libpersonal.features.transfers.queue

import android.content.SharedPreferences

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class QueueStatusModel @Inject constructor(
  private val preferences: SharedPreferences
) {
  private val paused: AtomicBoolean = AtomicBoolean()
  private val listeners = mutableListOf<PauseStateChangeListener>().apply {
    paused.set(preferences.getBoolean(KEY_QUEUE_PAUSED, false))
  }

  val isPaused: Boolean
    get() = paused.get()

  /**
   * Duplicate registrations are ignored, so each listener is called once per change.
   */
  fun addPauseStateChangeListener(pauseStateChangeListener: PauseStateChangeListener) {
    if (pauseStateChangeListener !in listeners) {
      listeners += pauseStateChangeListener
    }
  }

  /**
   * Listeners run before the new value is saved; for example, true becomes false, each listener
   * gets false (QueueStatusManager re-enqueues jobs), and then false is written.
   */
  fun togglePaused() {
    paused.set(!paused.get())
    notifyListeners(paused.get())
    persistPauseState()
  }

  fun notifyListeners(paused: Boolean) {
    listeners.forEach { it.onPauseStateChanged(paused) }
  }

  fun persistPauseState() {
    preferences.edit().putBoolean(KEY_QUEUE_PAUSED, paused.get()).apply()
  }

  interface PauseStateChangeListener {
    fun onPauseStateChanged(paused: Boolean)
  }

  companion object {
    private const val KEY_QUEUE_PAUSED = "net.landevan.cloud.queue_paused"
  }
}
