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

}
