/*
 * View contract that the queue presenter drives to show the paused state and busy notices.
 */
package net.landevan.cloud.ui.queue

import net.landevan.appcommon.mvp.BaseView

interface QueueView : BaseView {
    fun setPaused(paused: Boolean)
    fun showBusyMessage()
}
