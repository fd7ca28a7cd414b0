/*
 * Screen contract the dashboard presenter drives to show the dashboard, usage, audio, scanner
 * progress, errors and the refresh indicator.
 */
package net.landevan.cloud.ui.dash

import net.landevan.appcommon.mvp.BaseView
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.features.dash.DashboardModel
import net.landevan.libpersonal.monitorservice.scanners.ScannerProgress

interface DashboardView : BaseView {
    /**
     * The presenter calls this after an error message, except on its no-connection and maintenance
     * paths.
     */
    fun showErrorState()
     fun showMaintenance()
    fun showAudio(id: Int, entities: List<RemoteMusicEntity>)
    fun showDashboard(dashboard: DashboardModel)
     fun showError(res: Int)
    fun hideLoading()
    fun showAudioLoading()
     fun showScannerProgress(progress: ScannerProgress)

    fun setRefreshing(refreshing: Boolean)
    fun showUsage()

    /** Starts playing the given tracks from position. */
    fun startPlayback(position: Int, data: List<RemoteMusicEntity>)

    /** The stored usage changed; the storage card is redrawn. */
    fun onQuotaRefreshed()
}
