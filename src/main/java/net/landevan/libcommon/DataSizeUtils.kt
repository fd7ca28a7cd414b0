package net.landevan.libcommon

import android.annotation.SuppressLint
import java.util.Locale
import kotlin.math.pow

object DataSizeUtils {

  /**
   * @param si - if true use SI units, if false use IEC
   *
   * @return converted Data Size
   */
  fun formatBytes(bytes: Double, si: Boolean = false): String {
    // SI steps by 1000 with lowercase "k"; IEC steps by 1024 and appends "i", e.g. 1536.0 gives
    // "1.5 KiB".
    val unit = if (si) 1000.0 else 1024.0
    if (bytes < unit) return "$bytes B"
    // Exponent is the whole number of unit steps, e.g. 1,500,000 with SI gives 2, so "1.5 MB".
    val exp = (Math.log(bytes) / Math.log(unit)).toInt()
    // Beyond exabytes the index runs off the table and the prefix becomes empty, while the value
    // is still divided by unit^exp.
    val prefix = (if (si) "kMGTPE" else "KMGTPE").getOrNull(exp - 1)?.let { it + if (si) "" else "i" } ?: ""
    return String.format(Locale.getDefault(), "%.1f %sB", bytes / unit.pow(exp.toDouble()), prefix)
  }

  /**
   * @param si - if true use SI units, if false use IEC
   *
   * @return converted Data Size
   */
  @SuppressLint("DefaultLocale")
  fun formatBytes(bytes: Long, si: Boolean = false): String {
    val unit = if (si) 1000 else 1024
    // Values below one unit, including negatives, are printed as is without scaling.
    if (bytes < unit) return "$bytes B"
    val exp = (Math.log(bytes.toDouble()) / Math.log(unit.toDouble())).toInt()
    val prefix = (if (si) "kMGTPE" else "KMGTPE").getOrNull(exp - 1)?.let { it + if (si) "" else "i" } ?: ""
    // Uses the default locale implicitly, so the decimal separator follows the device.
    return String.format("%.1f %sB", bytes / unit.toDouble().pow(exp.toDouble()), prefix)
  }

  /**
   * Gets the speed value at a moment
   *
   * @param startTime - Time download started
   * @param downloadedSize - The amount of size downloaded at the time
   *
   * @return A Formatted representation of speed
   */
  /**
   * formatBytes under the name the photo picker uses.
   */
  fun bytes(bytes: Long): String = formatBytes(bytes)

  fun formatSpeed(startTime: Long, downloadedSize: Long): String {
    // Zero elapsed time gives a float division by zero, so the speed becomes Infinity rather than
    // throwing.
    val secondsElapsed = (System.currentTimeMillis() - startTime) / 1000.0f
    val bytesPerSecond = (downloadedSize / secondsElapsed).toDouble()
    return String.format("%s/s", formatBytes(bytesPerSecond))
  }
}
