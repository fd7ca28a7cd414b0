package net.landevan.cloud.ui.dash

import net.landevan.appcommon.mvp.Presenter

/**
 * Describes how the UI talks to the app logic.
 */
interface DashboardPresenter : Presenter<DashboardView> {

    fun loadDashboard()

    fun refresh()

    /**
     * When fed from the adapters' click listeners, position can be RecyclerView.NO_POSITION (-1).
     */
    fun onItemClicked(position: Int)

    fun onStop()

    /** The screen is (back) in the foreground: shows the latest content from the cache. */
    fun resume()

    /** A refresh the user asks for: starts a manual sync and reloads the usage. */
    fun forceRefresh()

    fun onAudioClicked(position: Int)

    fun fetchUsage()

    fun loadLatestContent()

    fun startAudioPlayback(id: Int)
}
