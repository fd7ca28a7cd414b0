package net.landevan.cloud.ui.content.document

import net.landevan.appcommon.mvp.Presenter
import net.landevan.cloud.ui.content.BaseGridPresenter
import net.landevan.libpersonal.cache.model.RemoteMedia

interface DocumentGridPresenter : Presenter<DocumentGridView>, BaseGridPresenter {
    /**
     * Takes a RemoteMedia even though the grid's items are RemoteDocumentEntity.
     */
    fun onMediaSelected(document: RemoteMedia)

    override fun attach(view: DocumentGridView)

    /**
     * Filters the grid by a file name keyword.
     */
    fun search(query: String)

    override fun setDevice(selectedDevice: String) = search(selectedDevice)

    fun setSortOrder(order: Int)

    override fun onSortChanged(sortOrder: Int) = setSortOrder(sortOrder)

    /**
     * Queues the selected documents for restore to the device.
     */
    fun restore(selected: List<Long>)

    override fun shareItems(selected: List<Long>) = restore(selected)

    fun cancelSelection()
}
