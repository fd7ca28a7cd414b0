/*
 * Presenter contract for completed uploads; the activity calls loadUploads on creation and
 * clearCompleted from its clear button.
 */
package net.landevan.cloud.ui.queue.upload.complete

import net.landevan.appcommon.mvp.Presenter

interface CompleteUploadsPresenter : Presenter<CompleteUploadsView> {
    fun loadUploads()
    fun clearCompleted()

    fun load()

    fun clearAll()
}
