/*
 * Holds the bytes used and the disk quota, and works out the free bytes and the percentage used
 * from them.
 */
package net.landevan.libapi.quota

data class QuotaModel(
  val bytesUsed: Long = 0,
  val diskQuota: Long = 0
) {
  val bytesFree: Long
    get() = diskQuota - bytesUsed

  /**
   * Both values are first truncated to whole megabytes. For example, 1.5 MiB used of 10 MiB gives
   * 1*100.0/10 = 10.0. A quota under 1 MiB gives 0.0.
   */
  val percentageUsed: Double
    get() {
      val quotaMegaBytes = diskQuota.toMegabytes().toDouble()
      val usedMegaBytes = bytesUsed.toMegabytes()

      return if (quotaMegaBytes > 0) {
        val percent = usedMegaBytes * 100.0 / quotaMegaBytes

        percent
      } else {
        0.0
      }
    }

  private fun Long.toMegabytes(): Long {
    return this / 1024L / 1024L
  }
}
