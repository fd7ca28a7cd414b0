/*
 * Defines integer codes for schedule periods, an IntDef annotation restricting parameters to them,
 * a lookup for display labels and a check for the repeating periods.
 */
package net.landevan.libcommon.scheduler

import android.annotation.SuppressLint
import androidx.annotation.IntDef

object Schedule {
  @IntDef(DAILY, WEEKLY, MONTHLY, OFF, AUTO, NOW)
  @Retention(AnnotationRetention.SOURCE)
  annotation class Time

  /**
   * Returns true only for DAILY, WEEKLY and MONTHLY; OFF, NOW, AUTO and unknown codes give false.
   */
  fun isPeriodic(period: Int) = periodicSchedules.contains(period)

  @SuppressLint("SwitchIntDef")
  fun getString(time: Int): String {
    // Codes outside the set are not rejected; for example, 5 gives "unknown 5".
    return when(time) {
      OFF -> "Off"
      NOW -> "Now"
      DAILY -> "Daily"
      WEEKLY -> "Weekly"
      MONTHLY -> "Monthly"
      AUTO -> "Auto"
      else ->  "unknown $time"
    }
  }

  private const val OFF = 0
  private const val DAILY = 1
  private const val WEEKLY = 2
  private const val MONTHLY = 3
  private const val NOW = 4
  private const val AUTO = 8

  private val periodicSchedules = arrayOf(DAILY, WEEKLY, MONTHLY)
}
