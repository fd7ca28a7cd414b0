package net.landevan.cloud.ui.content.music

import net.landevan.appcommon.mvp.Presenter
import net.landevan.cloud.ui.content.BaseGridPresenter

/**
 * Presenter for the music grid, which adds item clicks to the shared grid behaviour.
 */
interface MusicGridPresenter : Presenter<MusicGridView>, BaseGridPresenter {
    fun onItemClick(position: Int)

    /**
     * Filters the grid by a file name keyword.
     */
    fun search(query: String)

    override fun setDevice(selectedDevice: String) = search(selectedDevice)
}
