package net.landevan.libpersonal.features.share

import android.content.Context

import b.g.h.l_2

import io.reactivex.Single

import net.landevan.libpersonal.cache.model.RemoteMedia

interface ShareInteractor {

    /**
     * Reports finished items as count of total, starting at 1.
     */
    var progressListener: ((count: Long, total: Long) -> Unit)?
    var transferProgressListener: ((total: Long, transferred: Long, isDownloading: Boolean) -> Unit)?
    fun share(documents: List<RemoteMedia>, context: Context, showProgressDialog: () -> Unit): Single<l_2>
    fun share(media: RemoteMedia, context: Context): Single<l_2>
    /**
     * Stops the running share; the returned Single then ends without a value or error.
     */
    fun cancel()
}
