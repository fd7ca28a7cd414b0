/*
 * Reads the system clock as epoch milliseconds using threeten's Instant.
 */
package net.landevan.libcommon.scheduler

import org.threeten.bp.Instant
import javax.inject.Inject

class TimeProviderImpl @Inject constructor(): TimeProvider {
  override fun currentMillis(): Long = Instant.now().toEpochMilli()
}
