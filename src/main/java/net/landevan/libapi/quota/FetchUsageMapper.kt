/*
 * Maps a browse response to a Usage: absent disk usage becomes a default DiskUsage, a null or
 * blank quota becomes 0, and a non-numeric quota throws NumberFormatException.
 */
package net.landevan.libapi.quota

import io.reactivex.functions.Function
import net.landevan.libapi.responses.model.BrowseData
import net.landevan.libapi.responses.model.DiskUsage

object FetchUsageMapper : Function<BrowseData, Usage> {
    override fun apply(data: BrowseData): Usage {
        val diskQuota = data.diskQuota ?: ""

        val quotaValue: Long = if (diskQuota.isBlank()) 0 else diskQuota.toLong()

        val diskUsage: DiskUsage = data.diskUsage ?: DiskUsage()
        return Usage(diskUsage.bytes, diskUsage.kilobytes, diskUsage.megabytes, quotaValue)
    }
}
