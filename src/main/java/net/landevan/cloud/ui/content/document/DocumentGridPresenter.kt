package net.landevan.cloud.ui.content.document

import net.landevan.appcommon.mvp.Presenter
import net.landevan.cloud.ui.content.BaseGridPresenter
import net.landevan.libpersonal.cache.model.RemoteMedia

interface DocumentGridPresenter : Presenter<DocumentGridView>, BaseGridPresenter {
    /**
     * Takes a RemoteMedia even though the grid's items are RemoteDocumentEntity.
     */
    fun onMediaSelected(document: RemoteMedia)
}
