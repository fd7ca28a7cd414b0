/*
 * Builds a share intent for one or more remote media items, downloading any item without a local
 * path into a "share" folder under the app cache directory. Each public share call validates the
 * context and wires download progress into this object's listeners. It then hands a stream of
 * items to buildShareSingle, which turns each file into a FileProvider URI and collects all URIs
 * into one ShareCompat builder. The cancelled flag and the download listener are per-instance
 * state, so one share should run at a time.
 */
package net.landevan.libpersonal.features.share

import android.app.Activity
import android.content.Context
import android.net.Uri

import androidx.core.content.FileProvider

import androidx.core.app.ShareCompat

import io.reactivex.Observable
import io.reactivex.Single

import java.io.File

import javax.inject.Inject

import timber.log.Timber

import net.landevan.libcommon.DataSizeUtils
import net.landevan.libcommon.reactive.MapWithIndex
import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.cache.model.RemotePhotoEntity
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.cache.model.RemoteVideoEntity
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.interactors.FileDownloadInteractor

class ShareInteractorImpl @Inject constructor(private val downloadInteractor: FileDownloadInteractor,
                                              private val configuration: IConfiguration) : ShareInteractor {

    companion object {
        @JvmField
        var shareSizeLimit = (60 * 1024 * 1024) //60MB in bytes
    }

    /**
     * Keeps the limit in bytes; limit formats it for display.
     */
    class ShareSizeExceedsLimit(private val shareLimit: Int) : Exception("Share exceeded limit") {
        val limit: String
            get() = DataSizeUtils.formatBytes(shareLimit.toLong())
    }

    class NoContentSelectedException : Exception("No content was selected by the user")
    class CancelledByUserException : Exception()

    private val shareDir: File
    override var progressListener: ((count: Long, total: Long) -> Unit)? = null
    override var transferProgressListener: ((total: Long, transferred: Long, isDownloading: Boolean) -> Unit)? = null
    /**
     * Set by cancel, checked before each item is fetched and again when the stream fails; each
     * share call and doFinally reset it.
     */
    private var cancelled: Boolean = false

    init {
        // mkdir creates only the last folder, so the cache dir must already exist; its result is
        // only logged.
        shareDir = File(configuration.getApplicationCacheDir(), "share")
        if (!shareDir.exists()) {
            val created = shareDir.mkdir()
            Timber.d("Share temporary folder created successfully {%s}", created)
        }
    }

    override fun cancel() {
        cancelled = true
        // Besides the flag, the request is forwarded to the download interactor.
        downloadInteractor.cancel()
    }

    private fun reportProgress(count: Long, total: Int) {
        // Adds one to the index so the count reads as items done: index 0 of 3 items reports (1,
        // 3).
        progressListener?.invoke(count + 1, total.toLong())
    }

    private fun reportTransferProgress(total: Long, transferred: Long, isDownloading: Boolean) {
        transferProgressListener?.invoke(total, transferred, isDownloading)
    }

    override fun share(documents: List<RemoteMedia>, context: Context, showProgressDialog: () -> Unit): Single<ShareCompat.IntentBuilder> {
        // An Activity is required because buildShareSingle casts the context to Activity to create
        // the builder.
        if (!Activity::class.java.isAssignableFrom(context.javaClass)) {
            return Single.error<ShareCompat.IntentBuilder>(IllegalStateException("Context was not of activity"))
        }
        cancelled = false
        if (documents.isEmpty()) {
            return Single.error<ShareCompat.IntentBuilder>(NoContentSelectedException())
        }
        // Runs after the empty check because reduce throws on an empty sequence. For example, 40
        // MB plus 30 MB gives 70 MB, which is over the 60 MB limit, so the Single fails with
        // ShareSizeExceedsLimit.
        val totalSize = documents.asSequence().map { it.size }.reduce { a1: Long, a2: Long -> a1 + a2 }
        if (totalSize > shareSizeLimit) {
            return Single.error<ShareCompat.IntentBuilder>(ShareSizeExceedsLimit(shareSizeLimit))
        }
        showProgressDialog()
        // Download byte progress goes to transferProgressListener until doFinally clears it.
        downloadInteractor.listener = this::reportTransferProgress
        val size = documents.size
        // Only the first item's type is used for the whole share.
        val mimeType = getMimeType(documents[0])
        Timber.d("Sharing content type {%s}", mimeType)
        val dataSource = Observable.fromIterable(documents)
        return buildShareSingle(size, mimeType, dataSource, context)
    }

    private fun buildShareSingle(size: Int, mimeType: String, dataSource: Observable<out RemoteMedia>, context: Context): Single<ShareCompat.IntentBuilder> {
        // flatMap can emit files out of input order, so streams are added in the order their files
        // become ready.
        return dataSource
                .flatMap { media ->
                    if (cancelled) {
                        cancelled = false
                        // The flag is cleared before this error reaches onErrorResumeNext, which
                        // then sees it false and passes the error on.
                        return@flatMap Observable.error<File>(CancelledByUserException())
                    }
                    // Use the local file when there is one, otherwise download it into the share folder
                    val cachedDocument = media.path
                    if (!cachedDocument.isBlank()) {
                        return@flatMap Observable.just(File(cachedDocument))
                    }
                    downloadInteractor.downloadToFolder(media, shareDir.absolutePath).toObservable()
                }
                .map { FileProvider.getUriForFile(context, configuration.getFileProviderAuthority(), it) }
                .compose(MapWithIndex.instance<Uri>())
                .doOnNext { reportProgress(it.index, size) }
                .map { it.value }
                .collect(
                        {
                            // One builder per subscription; setType applies the first item's MIME
                            // type to every stream.
                            val shareIntentBuilder = ShareCompat.IntentBuilder.from(context as Activity)
                            shareIntentBuilder.setType(mimeType)
                            shareIntentBuilder
                        },
                        { shareIntentBuilder, uri -> shareIntentBuilder.addStream(uri) })
                .onErrorResumeNext { throwable: Throwable ->
                    if (cancelled) {
                        cancelled = false
                        return@onErrorResumeNext Single.never<ShareCompat.IntentBuilder>()
                    }
                    Single.error<ShareCompat.IntentBuilder>(throwable)
                }
                .doFinally(io.reactivex.functions.Action {
                    // Runs on success, error or dispose, detaching this object from the download
                    // interactor and leaving the flag clear for the next share.
                    downloadInteractor.listener = null
                    cancelled = false
                })
    }

    override fun share(documents: RemoteMedia, context: Context): Single<ShareCompat.IntentBuilder> {
        // The single-item variant skips the empty and size checks and has no progress-dialog
        // callback.
        cancelled = false
        if (!Activity::class.java.isAssignableFrom(context.javaClass)) {
            return Single.error<ShareCompat.IntentBuilder>(IllegalStateException("Context was not of activity"))
        }
        downloadInteractor.listener = this::reportTransferProgress
        val mimeType = getMimeType(documents)
        Timber.d("Sharing content type {%s}", mimeType)
        val dataSource = Observable.just(documents)
        return buildShareSingle(1, mimeType, dataSource, context)
    }

    private fun getMimeType(doc: RemoteMedia): String {
        val mimeType: String
        when {
            // Branches are tried in order; an item matching none falls back to a generic binary
            // type.
            doc.javaClass.isAssignableFrom(RemotePhotoEntity::class.java) -> mimeType = "image/*"
            doc.javaClass.isAssignableFrom(RemoteVideoEntity::class.java) -> mimeType = "video/*"
            doc.javaClass.isAssignableFrom(RemoteMusicEntity::class.java) -> mimeType = "audio/*"
            else -> mimeType = "application/octet-stream"
        }
        return mimeType
    }

}
