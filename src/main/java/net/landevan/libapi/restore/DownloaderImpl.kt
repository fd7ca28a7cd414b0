package net.landevan.libapi.restore

import okio.buffer
import okio.sink
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import javax.inject.Inject
import timber.log.Timber
import net.landevan.libapi.ProgressResponseBody
import net.landevan.libcommon.annotations.qualifiers.Download
import net.landevan.libcommon.functions.TransferProgressListener
import net.landevan.libcommon.network.Endpoint
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

/**
 * Handles downloading cloud files.
 */
class DownloaderImpl @Inject constructor(
    @Download val client: OkHttpClient,
    private val endpoint: Endpoint
) : Downloader {

    /**
     * Must be set through setProgressListener before download is called, or wrapping the body
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: TransferProgressListener

    companion object {
        private const val BYTE_BUFFER_SIZE = 8 * 1024
    }

    @DownloaderStatus
    @Throws(IOException::class, DownloadSizeExceedsFileSizeException::class)
    override fun download(file: String,
                          offset: Long,
                          expected: Long,
                          temporaryFile: File,
                          checkForInterrupt: () -> Unit): Int {
        // Logs the resume offset and the expected final size together for each attempt.
        Timber.d("starting download from $offset ($expected)")
        val request = Request.Builder()
            .tag("net/landevan/cloud/download")
            .url(buildFileUrl(file))
            .header("Accept", "*/*")
        var responseBody: ResponseBody?
        if (offset != 0L) {
            // A non-zero offset resumes a partial download by asking only for the bytes from
            // offset to the end, e.g. "bytes=1024-".
            request.header("Range", "bytes=$offset-")
        }

        val call = client.newCall(request.tag("net/landevan/cloud/download").build())
        // block for the response
        val response = call.execute()

        if (response.isSuccessful.not()) {
            Timber.d("Response was not successful ${response.code()} -> ${response.message()}")
            // 416 means the requested range does not fit the remote file, so the partial temporary
            // file cannot be resumed and is discarded.
            if (response.code() == 416) {
                Timber.d("deleted (${temporaryFile.delete()}) temporary file range invalid")
            }
            return DownloaderStatusCodes.FAILED_TO_GET_RESPONSE
        }


        responseBody = response.body() ?: throw RuntimeException("Empty ResponseBody")
        // Create a new ProgressResponseBody, passing through the data from the actual network response body
        responseBody = ProgressResponseBody(
            responseBody,
            listener,
            offset
        )
        // A JSON body in place of the file content is treated as a failed download, and the
        // partial file is dropped.
        if (isJsonResponse(responseBody)) {
            val deleted = temporaryFile.delete()
            Timber.d("Invalid media type for ${temporaryFile.name} [deleted:$deleted]")
            return DownloaderStatusCodes.INVALID_MEDIA_TYPE
        }

        // download the data from the stream; a fresh download starts from an empty file
        if (offset == 0L) temporaryFile.delete()
        writeResponse(responseBody, temporaryFile, checkForInterrupt)

        // check the size of the file
        when {
            // A file longer than expected is an error, not a status code; the file is removed
            // before the exception is thrown.
            temporaryFile.length() > expected -> {
                temporaryFile.delete()
                throw DownloadSizeExceedsFileSizeException(expected, temporaryFile)
            }
            // Any other length mismatch, including an empty file, returns a failure status so the
            // caller can retry from scratch.
            temporaryFile.length() == 0L || temporaryFile.length() != expected -> {
                Timber.d("Download failed: expected length $expected, actual length ${temporaryFile.length()} (${expected - temporaryFile.length()})")
                val deleted = temporaryFile.delete()
                Timber.d("Temp file ${temporaryFile.name} was deleted $deleted")
                return DownloaderStatusCodes.FAILED_TO_DOWNLOAD_FILE
            }
            else -> {
                return DownloaderStatusCodes.COMPLETED
            }
        }
    }

    override fun setProgressListener(listener: TransferProgressListener) {
        this.listener = listener
    }

    /**
     * Handles the download of the provided file, if an exception is thrown it is reported up the stack.
     */
    @Throws(IOException::class)
    private fun writeResponse(responseBody: ResponseBody, outputFile: File, checkForInterrupt: () -> Unit) {
        Timber.d("Response Content-Length ${responseBody.contentLength()} bytes ${outputFile.length()}")

        // write the documents content to a file
        val sink = outputFile.sink(append = true)
        val bufferedSink = sink.buffer()

        var bytesRead: Long = 0
        var totalRead: Long = 0

        try {
            // Reads at most BYTE_BUFFER_SIZE bytes per step, so the interrupt check runs at least
            // once per 8 KiB.
            while (true) {
                // read the next available bytes, up to the size of BYTE_BUFFER_SIZE (8K)
                bytesRead = responseBody.source().read(bufferedSink.buffer(), BYTE_BUFFER_SIZE.toLong())
                if (bytesRead == -1L)
                    break // break, reached the end of stream - no bytes left.

                // Bytes read in this call only; the file length checked afterwards also includes
                // any earlier partial content.
                totalRead += bytesRead
                // write any bytes read through the buffered sink
                bufferedSink.emit()
                // check it the interrupt for the current task has occurred
                checkForInterrupt.invoke()
            }
            Timber.d("total read $totalRead - ${responseBody.source().exhausted()}")

            bufferedSink.emit()
        } catch (e: Exception) {
            Timber.w(e, "Exception caught passing up")
            // re-throw any exception up the stack
            throw e
        } finally {
            Timber.d("cleaning up")
            // close anything that is open
            sink.close()
            closeQuietly(bufferedSink)
            responseBody.source().close()
        }
    }

    /**
     * If the response types contains application/json this is not a valid response.
     */
    private fun isJsonResponse(responseBody: ResponseBody): Boolean {
        // The check is a substring match, so parameters such as a charset after the media type
        // still match.
        return responseBody.contentType() != null && responseBody.contentType().toString().contains("application/json")
    }

    /**
     * Builds the file download URL, the file name is URL encoded.
     */
    private fun buildFileUrl(name: String): HttpUrl {
        var fileName = name
        try {
            // The name is encoded here and then added with addEncodedQueryParameter, so HttpUrl
            // does not encode it a second time.
            fileName = URLEncoder.encode(fileName, Charsets.UTF_8.name())
        } catch (e: UnsupportedEncodingException) {
            // ignore

        }

        // Throws IllegalStateException if the endpoint URL cannot be parsed.
        return checkNotNull(HttpUrl.parse(endpoint.url)).newBuilder()
            .addPathSegment("cloudia_api")
            .addPathSegment("core")
            .addPathSegment("get_file")
            .addEncodedQueryParameter("file", fileName)
            .build()
    }


    /**
     * Closes a resource, ignoring any exception thrown while closing it
     *
     * @param closeable The resource to close
     */
    private fun closeQuietly(closeable: Closeable) {
        try {
            closeable.close()
        } catch (ignored: Exception) {
        }

    }
}
