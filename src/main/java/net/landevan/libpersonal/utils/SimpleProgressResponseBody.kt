/*
 * Wraps an OkHttp response body so that reading its content reports download progress to a
 * TransferProgressListener. Length and media type pass straight through from the wrapped body.
 * source() hands out one buffered source built around a counting ForwardingSource, so progress is
 * counted as the caller consumes bytes.
 */
package net.landevan.libpersonal.utils

import java.io.IOException
import net.landevan.libcommon.functions.TransferProgressListener
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import okio.Source

class SimpleProgressResponseBody(
        private val responseBody: ResponseBody,
        private val progressListener: TransferProgressListener
) : ResponseBody() {

    /**
     * Built once on first use, so every source() call shares one stream and one set of counters.
     */
    private val bufferedSource: BufferedSource by lazy {
        countingSource(responseBody.source()).buffer()
    }

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun source(): BufferedSource {
        return bufferedSource
    }

    private fun countingSource(source: Source): Source {
        return object : ForwardingSource(source) {
            internal var totalBytesRead = 0L
            internal var threshold = 0L

            @Throws(IOException::class)
            override fun read(sink: Buffer, byteCount: Long): Long {
                val read = super.read(sink, byteCount)
                // End of stream returns -1, which is kept out of the total. With 8192-byte reads,
                // the first report comes after eight reads, at 65536 bytes.
                totalBytesRead += if (read != -1L) read else 0
                threshold += read
                // Report progress every 64 KiB and once more at the end of the stream.
                if (threshold >= 65536 || read == -1L) {
                    progressListener.onProgress(totalBytesRead, responseBody.contentLength(), read == -1L)
                    threshold = 0L
                }
                return read
            }
        }
    }
}
