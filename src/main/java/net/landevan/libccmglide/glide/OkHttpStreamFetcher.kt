/*
 * Downloads one image for Glide. When the URL carries iv, adata and key query parameters, the
 * image is decrypted before it is handed on. loadData strips those parameters, chains fetch and
 * handleResponse in an RxJava Single on the io scheduler, and reports the result to Glide's
 * callback. Encrypted bodies are written to a temp file and decrypted by NativeDecryptionHelper
 * into a second temp file. The volatile fields let cancel and cleanup, which run on other threads,
 * stop or release that work.
 */
package net.landevan.libccmglide.glide

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.util.ContentLengthInputStream
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.landevan.ccm.EncryptionParameters
import net.landevan.ccm.crypt_utils.NativeDecryptionHelper
import net.landevan.libcommon.checks.fail
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.buffer
import okio.sink
import okio.source
import org.apache.commons.io.FilenameUtils
import java.io.File
import java.io.IOException
import java.io.InputStream

class OkHttpStreamFetcher(
    private val callFactory: Call.Factory,
    private val glideUrl: GlideUrl
) : DataFetcher<InputStream> {

    /**
     * Disposing it runs the cancellable registered in fetch or handleResponse.
     */
    @Volatile private var disposable: Disposable? = null

    @Volatile private var currentBody: ResponseBody? = null

    @Volatile private var responseStream: InputStream? = null

    /**
     * Only set after a successful decryption, so that cleanup deletes the file once Glide is done.
     */
    @Volatile private var decryptedFile: File? = null

    override fun cancel() {
        disposable?.dispose()
    }

    override fun cleanup() {
        // A close error on the stream is swallowed so the body still gets closed and the file
        // deleted.
        try {
            responseStream?.close()
        } catch (e: IOException) {
        }
        currentBody?.close()
        decryptedFile?.delete()
    }

    override fun getDataClass(): Class<InputStream> =
        InputStream::class.java

    override fun getDataSource(): DataSource =
        DataSource.REMOTE

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        // Parse failures and a missing or blank file parameter throw straight out of loadData
        // rather than reaching callback.onLoadFailed.
        val urlWithoutParams = HttpUrl.parse(glideUrl.toStringUrl())?.let {
            val iv = it.queryParameter("iv")
            val aData = it.queryParameter("adata")
            val key = it.queryParameter("key")
            val file = it.queryParameter("file")

            if (file.isNullOrBlank()) {
                throw IOException("The file parameter provided was empty $file")
            }

            // the decryption parameters are not sent with the request
            it.newBuilder()
                .removeAllQueryParameters("iv")
                .removeAllQueryParameters("adata")
                .removeAllQueryParameters("key")
                .build().toString() to
                    Triple(iv, aData, key) to file
        } ?: throw RuntimeException("failed to parse URL")

        // Unpacks the nested pairs built above into the URL, the three decryption values and the
        // file name.
        val (urlAndParams, fullFileName) = urlWithoutParams
        val (url, ivAdataKey) = urlAndParams
        val (iv, adata, key) = ivAdataKey

        val builder = Request.Builder()
            .url(url)
        for ((key, value) in glideUrl.headers) {
            builder.addHeader(key, value)
        }
        val request = builder.build()

        // All three values must be non-blank. If any one is missing, the body is passed through as
        // is.
        val encrypted = !iv.isNullOrBlank() && !adata.isNullOrBlank() && !key.isNullOrBlank()

        val encryptionParams = if (encrypted) EncryptionParameters(iv, adata, key) else null

        disposable = fetch(request)
            .flatMap {
                handleResponse(it, encrypted, fullFileName, encryptionParams)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    callback.onDataReady(it)
                },
                { t ->
                    callback.onLoadFailed(t as? IOException ?: IOException(t))
                }
            )
    }

    /**
     * Runs the call synchronously. A non-2xx response is closed and turned into an HttpException
     * carrying its status code. Errors raised after disposal are dropped because nobody is
     * subscribed any more.
     */
    private fun fetch(request: Request): Single<Response> =
        Single.create<Response> { emitter ->
            try {
                val newCall = callFactory.newCall(request)
                emitter.setCancellable { newCall.cancel() }
                val execute = newCall.execute()
                if (!execute.isSuccessful) {
                    execute.close()
                    emitter.onError(HttpException(execute.message(), execute.code()))
                } else {
                    emitter.onSuccess(execute)
                }
            } catch (e: Exception) {
                if (!emitter.isDisposed)
                    emitter.onError(e)
            }
        }

    private fun handleResponse(
        response: Response,
        encrypted: Boolean,
        fileName: String?,
        parameters: EncryptionParameters?
    ): Single<InputStream> = Single.create<InputStream> { emitter ->
        val helper = NativeDecryptionHelper()
        emitter.setCancellable {
            helper.cancel()
        }
        val responseBody = response.body() ?: fail("null responseBody")
        // Stored before reading so that cleanup can close the body even if decryption fails.
        currentBody = responseBody
        val contentLength = responseBody.contentLength()
        val stream = responseBody.byteStream()
        if (!encrypted) {
            val plain = ContentLengthInputStream.obtain(stream, contentLength)
            responseStream = plain
            emitter.onSuccess(plain)
            return@create
        }
        // The name is reduced to its last path segment. createTempFile throws for a prefix shorter
        // than three characters, and Single.create turns that into an error.
        val trimmedFileName = FilenameUtils.getName(fileName)
        val tmpFile = File.createTempFile(trimmedFileName, ".enc")

        // The whole body goes to disk first so that decryption works on a complete file.
        writeToFile(stream, tmpFile)

        if (tmpFile.length() == 0L) {
            emitter.onError(IOException("File empty"))
            return@create
        }
        // the decrypted output is expected to be 16 bytes shorter than the encrypted file
        val length = tmpFile.length() - 16

        val fileTwo = File.createTempFile(trimmedFileName, ".dec")
        try {
            helper.decrypt(tmpFile, fileTwo, parameters!!)
        } catch (e: Exception) {
            emitter.onError(e)
        } finally {
            tmpFile.delete()
        }

        // On a length mismatch the output file is deleted and the load fails.
        if (fileTwo.length() != length) {
            fileTwo.delete()
            if (!emitter.isDisposed) {
                emitter.onError(IOException("not decrypted properly"))
            }
            return@create
        }
        decryptedFile = fileTwo
        val decrypted = ContentLengthInputStream.obtain(fileTwo.inputStream(), fileTwo.length())
        responseStream = decrypted
        emitter.onSuccess(decrypted)
    }

    /**
     * Closing the buffered sink flushes it, which must happen before the caller reads
     * tmpFile.length().
     */
    private fun writeToFile(stream: InputStream, tmpFile: File) {
        val source = stream.source()

        val encryptedSink = tmpFile.sink().buffer()
        encryptedSink.writeAll(source)

        encryptedSink.close()
        source.close()
        stream.close()
    }
}
