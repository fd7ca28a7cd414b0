package net.landevan.libcommon

/**
 * Counts till the current count is less than total. Once reached it will stop on its own.
 *
 * @property total Total amount to be counted
 */
class ProgressCounter(val total: Long) {

  /**
   * Counting starts at 1, and each call returns the value before incrementing, stopping at total.
   */
  private var current = 1L

  fun getCurrent(): Long {
    val value = current
    if (current < total) {
      current++
    }
    return value
  }

  override fun toString(): String {
    return "ProgressCounter(total=$total, current=$current)"
  }
}
