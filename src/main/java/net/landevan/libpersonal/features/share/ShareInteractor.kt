/*
 * Declares the contract that turns remote media into a share intent builder. The extension helpers
 * set its two progress listeners, and one accepts a DataList by converting it to a plain list
 * before sharing.
 */
package net.landevan.libpersonal.features.share

import android.content.Context

import androidx.core.app.ShareCompat

import io.reactivex.Single

import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.features.content.DataList

interface ShareInteractor {

    /**
     * Per-item progress arrives as (items done, item count); transfer progress reports bytes and
     * whether a download is running.
     */
    var progressListener: ((count: Long, total: Long) -> Unit)?
    var transferProgressListener: ((total: Long, transferred: Long, isDownloading: Boolean) -> Unit)?
    fun share(documents: List<RemoteMedia>, context: Context, showProgressDialog: () -> Unit): Single<ShareCompat.IntentBuilder>
    fun share(media: RemoteMedia, context: Context): Single<ShareCompat.IntentBuilder>
    /**
     * Asks a running share to stop.
     */
    fun cancel()
}

/**
 * Setter forms of the two listener properties.
 */
fun ShareInteractor.setProgressListener(listener: ((count: Long, total: Long) -> Unit)?) {
    progressListener = listener
}

fun ShareInteractor.setTransferProgressListener(listener: ((total: Long, transferred: Long, isDownloading: Boolean) -> Unit)?) {
    transferProgressListener = listener
}

/**
 * Shares the items of a data list; see share(documents, context, showProgressDialog).
 */
fun ShareInteractor.share(documents: DataList<out RemoteMedia>, context: Context, showProgressDialog: () -> Unit) =
        share(documents.toList(), context, showProgressDialog)
