/*
 * Switches the grid's controls when the action mode state changes. State 1 stops and disables
 * pull-to-refresh, hides the fast scroller and may hide the FAB. Any other state re-enables
 * refresh, shows the fast scroller again and may show the FAB. The FAB is changed only when
 * checkActionModeInactive returns true.
 */
package net.landevan.cloud.ui.content

import android.os.Build

import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton

import net.landevan.appcommon.ui.FastScrollable

object GridScrollListener {

    fun applyActionModeState(state: Int,
                             swipeRefreshLayout: SwipeRefreshLayout,
                             fastScrollable: FastScrollable?,
                             fab: FloatingActionButton,
                             layoutManager: GridLayoutManager,
                             checkActionModeInactive: () -> Boolean) {
        when (state) {
            1 -> {
                swipeRefreshLayout.setRefreshing(false)
                swipeRefreshLayout.setEnabled(false)
                // cancelPendingInputEvents exists only from KITKAT on, so older versions skip it;
                // it drops input already queued for the refresh layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    swipeRefreshLayout.cancelPendingInputEvents()
                fastScrollable?.hideFastScroller()
                if (checkActionModeInactive()) fab.hide()
            }
            else -> {
                swipeRefreshLayout.setEnabled(true)
                // The fast scroller is shown again for the range between the layout manager's
                // first and last visible positions. Refreshing is re-enabled but not restarted.
                fastScrollable?.showFastScroller(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition())
                if (checkActionModeInactive()) fab.show()
            }
        }
    }
}
