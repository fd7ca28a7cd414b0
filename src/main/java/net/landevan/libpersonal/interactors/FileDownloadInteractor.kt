/*
 * Downloads a single remote file over HTTP into a temp folder, checks its length and MD5, decrypts
 * it when its flags mark it as encrypted, and moves the result into a destination directory.
 * downloadFile and downloadToFolder wrap the work in a Single; both call storeLocally to stream
 * the body, then verifyAndMove, which uses resolveDestination, decryptFile and moveFile. A shared
 * cancelled flag, reset by each download call, is checked between steps. cancel() also aborts
 * tagged requests, stops decryption and empties the temp folder. Progress reaches the public
 * listener from the HTTP interceptor and from the decrypt helper.
 */
package net.landevan.libpersonal.interactors

import android.app.Application
import android.os.Environment
import io.reactivex.Single
import okio.buffer
import okio.sink
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.Callable
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber
import net.landevan.ccm.EncryptionParameters
import net.landevan.ccm.crypt_utils.EncryptionDecryptionHelper
import net.landevan.libapi.session.ISessionModel
import net.landevan.libcommon.android.MediaScannerHelper
import net.landevan.libcommon.files.RemoteFile
import net.landevan.libcommon.functions.TransferProgressListener
import net.landevan.libcommon.md5.calculateMd5
import net.landevan.libpersonal.data.model.DownloadResult
import net.landevan.libpersonal.data.model.IScriptRepository
import net.landevan.libpersonal.features.share.ShareInteractorImpl.CancelledByUserException
import net.landevan.libpersonal.utils.SimpleProgressResponseBody
import net.landevan.libpersonal.utils.Utils
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request

@Singleton
class FileDownloadInteractor @Inject constructor(
    context: Application,
    client: OkHttpClient,
    private val helper: EncryptionDecryptionHelper,
    private val repository: IScriptRepository,
    private val session: ISessionModel,
    private val scanner: MediaScannerHelper
) {

    /**
     * Copy of the injected client whose interceptor wraps every response body, so that reading it
     * in storeLocally reports bytes through notifyProgress; a null body fails here with
     * IllegalStateException.
     */
    private val httpClient: OkHttpClient = client.newBuilder()
        .addInterceptor { chain: Interceptor.Chain ->
        val response = chain.proceed(chain.request())

        val body = checkNotNull(response.body()) { "Response body was null" }
        // forwards the transfer progress of the response body to the listener
        val progressListener = object : TransferProgressListener {
            override fun onProgress(bytesTransferred: Long, totalBytes: Long, done: Boolean) {
                notifyProgress(bytesTransferred, totalBytes, done)
            }
        }
        val progressBody = SimpleProgressResponseBody(body, progressListener)
        response.newBuilder()
            .body(progressBody)
            .build()
    }.build()

    /**
     * Scratch folder for downloads and decryption output, placed under the external cache dir, or
     * the internal cache dir when the external one is null.
     */
    private val tempDir = File(context.externalCacheDir ?: context.cacheDir, "temp")

    init {
        if (!tempDir.exists()) {
            val result = tempDir.mkdirs()
            Timber.d("[Download] Directories {%s} created {%s}", tempDir.absolutePath, result)
        }
    }

    /**
     * Called directly or on disposal; the flag makes storeLocally and throwIfCancelled throw
     * CancelledByUserException, and the interrupted run's temp files are removed.
     */
    fun cancel() {
        Timber.d("Cancelling single file download")
        cancelled = true
        Utils.cancelRequests(TAG, httpClient)
        helper.cancel()
        clearTempFolder()
    }

    internal fun clearTempFolder() {
        Timber.d("Clearing folder")
        // Deletes only direct children; listFiles returns null when the folder is missing, and
        // then nothing happens.
        tempDir.listFiles()?.forEach {
            it.delete()
        }
    }

    @Throws(CancelledByUserException::class)
    private fun verifyAndMove(
        remoteFile: RemoteFile,
        tmp: File,
        destinationPath: String,
        isDownload: Boolean
    ): File {
        // A clear lowest flag bit marks the file as encrypted, so flags 2 is decrypted and flags 3
        // is not.
        val shouldDecrypt = (remoteFile.flags and 1) != 1

        // Encrypted downloads must be 16 bytes longer than the stated size, so a size of 1000 with
        // flags 0 requires a 1016-byte temp file; anything else deletes the temp file and fails.
        val fileSize = remoteFile.size + if (shouldDecrypt) 16 else 0
        if (tmp.length() == 0L || (tmp.length() != fileSize)) {
            Timber.d(
                "[Download] Download failed: expected length %d, actual length %d",
                fileSize,
                tmp.length()
            )
            Timber.d("[Download] file deleted %s", tmp.delete())
            throw RuntimeException("file missmatch")
        }

        // The target keeps the temp file's name inside the resolved destination directory, which
        // is created here if needed.
        val targetFile = resolveDestination(tmp, destinationPath)
            ?: error("failed to get new path")

        throwIfCancelled()

        return if (shouldDecrypt) {
            // The decrypted copy is written into tempDir, so the MD5 is checked against the
            // plaintext rather than the downloaded bytes.
            val toBeDecrypted = decryptFile(tempDir, remoteFile, tmp)

            throwIfCancelled()
            val otherMd5 = toBeDecrypted.calculateMd5()
            if (otherMd5.isBlank() || otherMd5 != remoteFile.md5) {
                throw RuntimeException(
                    "md5 of document " + remoteFile.md5 +
                            " " + otherMd5 + " of " + toBeDecrypted.length() +
                            " -> " + remoteFile.size + " file"
                )
            }
            // The encrypted temp file is removed only after the decrypted copy has passed the MD5
            // check.
            Timber.d("[Download] Temporary file %s, was deleted %s", tmp, tmp.delete())
            val wasSuccessful = moveFile(targetFile, toBeDecrypted, isDownload)
            if (!wasSuccessful) {
                throw RuntimeException("failed to move file")
            }
            targetFile
        } else {
            // Unencrypted downloads are compared directly, and a blank MD5 counts as a mismatch.
            val otherMd5 = tmp.calculateMd5()

            if (otherMd5.isBlank() || otherMd5 != remoteFile.md5) {
                throw RuntimeException("decryption failed")
            }

            val wasSuccessful = moveFile(targetFile, tmp, isDownload)
            if (!wasSuccessful) {
                throw RuntimeException("failed to move file")
            }
            targetFile
        }
    }

    private fun resolveDestination(file: File, destinationPath: String): File? {
        val extStorageDirectory = Environment.getExternalStorageDirectory()
        // A path that does not contain the external storage root is taken as relative to it, so
        // "Download/docs" becomes root/Download/docs; a path already under the root is used as is.
        val destinationDir = if (!destinationPath.contains(extStorageDirectory.absolutePath)) {
            File(extStorageDirectory, destinationPath)
        } else {
            File(destinationPath)
        }

        if (!destinationDir.exists()) {
            val result = destinationDir.mkdirs()
            Timber.d("[Download] Target created %s", result)
            if (!result) {
                return null
            }
        }
        val targetFile = File(destinationDir, file.name)
        return targetFile
    }

    private fun moveFile(targetFile: File, tmpFile: File, isDownload: Boolean): Boolean {
        val wasSuccessful = tmpFile.renameTo(targetFile)
        Timber.d(
            "[Move] to " + targetFile + " (" + targetFile.length() + ")" +
                    " was successful " + wasSuccessful
        )
        // A media scan runs only after a successful rename of a download (isDownload true).
        if (wasSuccessful && isDownload) {
            scanner.scan(targetFile)
        }
        return wasSuccessful
    }

    private fun decryptFile(targetDir: File, remoteFile: RemoteFile, tmpFile: File): File {
        Timber.d("Preparing to decrypt temporaryFile " + tmpFile.name + " - " + tmpFile.length())
        val inputStream = tmpFile.inputStream()
        // fileInside rejects a name that would leave targetDir, such as one containing "../";
        // leftover output from an earlier run is deleted first.
        val outFile = fileInside(targetDir, remoteFile.filename + ".dec.tmp")
        if (outFile.exists()) {
            outFile.delete()
        }
        val outputStream = outFile.outputStream()
        // Decryption fills the second half of the doubled progress range: with total 100, 50
        // decrypted bytes report 150 of 200.
        helper.setOnProgressEventListener { decrypted, total ->
            listener?.invoke(decrypted + total, total * 2, false)
        }
        val parameters =
            EncryptionParameters(remoteFile.iv, remoteFile.adata, session.key)
        helper.decrypt(inputStream, outputStream, parameters)
        // The final event reports full completion with done set, using the decrypted length
        // doubled.
        listener?.invoke(outFile.length() * 2, outFile.length() * 2, true)
        return outFile
    }

    private fun fileInside(baseDir: File, name: String): File {
        val file = File(baseDir, name)
        val basePath = baseDir.canonicalPath
        val filePath = file.canonicalPath
        // Comparing canonical paths with a trailing separator rejects both "../x" and a sibling
        // such as "tempX" that only shares the prefix.
        if (!filePath.startsWith(basePath + File.separator)) {
            throw IOException("invalid file name $name")
        }
        return file
    }

    /**
     * Receives progress as (downloaded, total, done); totals are doubled so that download and
     * decryption each take half of the range.
     */
    var listener: ((downloaded: Long, total: Long, done: Boolean) -> Unit)? = null

    private fun notifyProgress(bytesTransferred: Long, totalBytes: Long, done: Boolean) {
        // The download phase covers the first half, so 100 of 100 bytes received is reported as
        // 100 of 200.
        listener?.invoke(
            bytesTransferred,
            totalBytes * 2, done
        )
    }

    fun downloadToFolder(document: RemoteFile, destination: String): Single<File> {
        // The flag is reset when the Single is built, not when it is subscribed, and downloadFile
        // shares it because the class is a singleton.
        cancelled = false
        return Single.fromCallable(Callable {
            Timber.d("Downloading $document")
            val originalPath = document.file
            val originalFilename = document.filename ?: throw RuntimeException("filename was null")
            val filename = Utils.getFileName(originalPath)
            // A server path without "/" is reported as FileExistsException carrying the display
            // filename, before any request is made.
            if (!originalPath.contains("/")) {
                Timber.d("$originalPath ")
                throw FileExistsException(originalFilename)
            } else {
                // This check builds the path from destination as given, without the
                // external-storage resolution done later in resolveDestination.
                val targetFile = File(destination, filename)

                // an existing file is reused when its md5 matches
                if (targetFile.exists()) {
                    val existingMd5 = targetFile.calculateMd5()
                    if (existingMd5.isNotBlank() && document.md5 == existingMd5) {
                        Timber.d("File existed and md5 matched")
                        return@Callable targetFile
                    } else {
                        // A mismatching existing file is deleted so the fresh download can take
                        // its place.
                        Timber.d("File existed and md5 not matched %s", targetFile.delete())
                    }
                }

                val tmp = File(tempDir, filename)
                Timber.d("[File] downloading to temp %s", tmp.absolutePath)
                storeLocally(document, tmp)

                // Checked again after the transfer, because storeLocally may have stopped between
                // chunks.
                if (cancelled) {
                    throw CancelledByUserException()
                }
                val verifiedFile = verifyAndMove(document, tmp, destination, false)
                if (!verifiedFile.exists()) {
                    throw FileNotFoundException(filename)
                }

                verifiedFile
            }
        }).doOnDispose {
            cancel()
        }
    }

    private fun throwIfCancelled() {
        if (cancelled) {
            throw CancelledByUserException()
        }
    }

    private var cancelled = false;

    fun downloadFile(document: RemoteFile, destination: String): Single<DownloadResult> {
        cancelled = false
        return Single.fromCallable(Callable {
            // Leftovers from earlier or cancelled runs are removed first, so a same-named temp
            // file cannot be mistaken for this download.
            clearTempFolder()
            val originalPath = document.file
            val originalFilename = document.filename ?: throw RuntimeException("filename was null")
            val filename = Utils.getFileName(originalPath)
            if (!originalPath.contains("/")) {
                throw FileExistsException(originalFilename)
            } else {
                val tmp = File(tempDir, filename)
                Timber.d("[File] downloading to temp %s", tmp.absolutePath)
                storeLocally(document, tmp)

                // isDownload true makes moveFile request a media scan of the result.
                val newPath = verifyAndMove(document, tmp, destination, true)
                DownloadResult(true, newPath.path)
            }
        }).doOnDispose {
            // cancels the running download when disposed
            cancel()
        }
    }

    @Throws(IOException::class)
    private fun storeLocally(remoteFile: RemoteFile, targetFile: File) {

        if (targetFile.exists()) {
            Timber.d("File $targetFile was already on the filesystem... deleting")
            targetFile.delete()
        }

        // The base URL comes from repository.get; the server path is sent as the file query
        // parameter and the session id as X-SESSION-ID.
        val url = HttpUrl.parse(repository.get) ?: throw RuntimeException("failed to parse url")

        val httpUrl = url.newBuilder()
            .addQueryParameter("file", remoteFile.file)
            .build()

        val builder = Request.Builder()
            .url(httpUrl)
        builder.addHeader("Accept", "*/*")
        builder.header("X-SESSION-ID", session.sessionId)
        // The tag lets cancel() reach this call, since it passes the same TAG to
        // Utils.cancelRequests.
        val request = builder.tag(TAG).build()

        // execute blocks the calling thread, which is why this runs inside the Single's callable.
        val response = httpClient.newCall(request).execute()
        val body = response.body() ?: throw NullPointerException()
        val source = body.source()
        val sink = targetFile.sink().buffer()

        while (true) {
            // Reads up to 4096 bytes into the sink's buffer and flushes them to disk on each pass;
            // -1 marks the end of the body.
            val bytesRead = source.read(sink.buffer, 4096)
            if (bytesRead == -1L) break

            // On cancellation the partial file is closed and CancelledByUserException is thrown.
            if (cancelled) {
                sink.close()
                throwIfCancelled()
                return
            }
            sink.flush()
        }
        sink.emit()
        sink.close()
    }

    /**
     * Thrown when the server path has no "/", with the display filename as its message.
     */
    class FileExistsException(filename: String) : Exception(filename)

    companion object {
        private const val TAG = "download_single_file"
    }
}
