/*
 * Returns true only when an update's progress is neither 0 nor equal to its max, so 500 of 1000
 * gives true.
 */
package net.landevan.libpersonal.features.transfers.downloads

import net.landevan.libcommon.reactive.Throttler
import net.landevan.libpersonal.jobs.DownloadStatusUpdate

class StatusUpdateThrottleCondition : Throttler.ThrottleCondition<DownloadStatusUpdate> {

    override fun test(item: DownloadStatusUpdate): Boolean =
        item.progress != 0L && item.progress != item.max
}
