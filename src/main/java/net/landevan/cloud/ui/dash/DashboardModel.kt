package net.landevan.cloud.ui.dash

import javax.inject.Inject
import javax.inject.Singleton

import net.landevan.libpersonal.data.domain.DashItem

/**
 * Holds the dashboard items in a singleton scope.
 */
@Singleton
class DashboardModel @Inject constructor() {
    /**
     * Stays null until updateItems is first called, so "not loaded" differs from an empty list.
     */
    var items: List<DashItem>? = null
        private set

    fun updateItems(items: List<DashItem>) {
        this.items = items
    }
}
