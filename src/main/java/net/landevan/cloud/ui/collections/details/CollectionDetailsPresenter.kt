/*
 * Declares the collection details presenter, which loads a named collection, shows its info, other
 * collections, documents and restore choices, removes rows, and shares media.
 */
package net.landevan.cloud.ui.collections.details

import android.content.Context
import net.landevan.appcommon.mvp.Presenter
import net.landevan.cloud.ui.content.ShareSupportPresenter
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity
import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.features.transfers.downloads.RestoreSelectionModel

interface CollectionDetailsPresenter : Presenter<CollectionDetailsView>, ShareSupportPresenter<RemoteMedia> {

    fun showCollectionInfo(itemCount: Int, clusters: String, info: CharSequence)

    /**
     * Callers that leave out refresh pass false.
     */
    fun load(name: String, refresh: Boolean = false)

    fun showCollections(collections: List<String>)

    fun showDocument(document: RemoteDocumentEntity)

    fun showRestoreSelection(selection: RestoreSelectionModel)

    fun removeItem(position: Int)

    /** Shares the selected media (shareMedia). */
    fun share(selected: List<RemoteMedia>, context: Context, showProgress: () -> Unit) = shareMedia(selected, context, showProgress)

    fun shareMedia(selected: List<RemoteMedia>, context: Context, showProgress: () -> Unit)

    /**
     * Meets ShareSupportPresenter by forwarding to shareMedia, so share and shareItems both reach
     * the same implementation with the callback passed through unchanged.
     */
    override fun shareItems(selection: List<RemoteMedia>, activity: Context, onPrepared: () -> Unit) =
            shareMedia(selection, activity, onPrepared)
}
