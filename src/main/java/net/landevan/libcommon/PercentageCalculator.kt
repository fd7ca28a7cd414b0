/*
 * Converts current over total to a whole percent, truncating the fraction, and returns 0 when
 * total is zero.
 */
package net.landevan.libcommon

object PercentageCalculator {

  fun percentage(current: Long, total: Long): Int {
    return if (total == 0L) {
      0
    } else (current.toFloat() / total * 100).toInt()
  }
}

/** percentage of Int counts. */
fun PercentageCalculator.percentage(current: Int, total: Int): Int = percentage(current.toLong(), total.toLong())
