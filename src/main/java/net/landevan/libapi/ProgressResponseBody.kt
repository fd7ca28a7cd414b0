/*
 * Wraps a ResponseBody so that reading its source reports download progress to a
 * TransferProgressListener. The count starts from startOffset, which supports resumed downloads.
 * Length and media type are passed straight through from the wrapped body.
 */
package net.landevan.libapi

import java.io.IOException
import net.landevan.libcommon.functions.TransferProgressListener
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import okio.Source

/**
 * A body wrapper for download progress callback.
 *
 * @param responseBody the current {@link ResponseBody}.
 */
class ProgressResponseBody(
    private val responseBody: ResponseBody,
    private val progressListener: TransferProgressListener,
    startOffset: Long
) : ResponseBody() {

    /**
     * Holds the start offset in a one-element array that the anonymous source reads when it starts
     * its count.
     */
    private val startOffsets = LongArray(1)
    init {
        startOffsets[0] = startOffset
    }

    /**
     * Lazy, so every source() call returns the same wrapped, buffered source and the progress
     * count is not reset.
     */
    private val bufferedSource by lazy {
        wrapSource(responseBody.source()).buffer()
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

    private fun wrapSource(source: Source): Source {
        return object : ForwardingSource(source) {
            /**
             * Counting starts at the offset, so the reported progress includes bytes from an
             * earlier partial download.
             */
            internal var totalBytesRead = startOffsets[0]
            /**
             * last time report download progress.
             */
            internal var threshold: Long = 0

            @Throws(IOException::class)
            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += if (bytesRead != -1L) bytesRead else 0
                threshold += bytesRead
                // Progress is reported about every 128 KiB (131072 bytes) and once at end of
                // stream. For example, two 64 KiB reads trigger a report on the second read.
                if (threshold >= 128 * 1024 || bytesRead == -1L) {
                    // The total is the remaining content length plus the offset. For example,
                    // offset 1000 and content length 5000 report a total of 6000.
                    progressListener.onProgress(totalBytesRead, responseBody.contentLength()+startOffsets[0], bytesRead == -1L)
                    threshold = 0
                }
                return bytesRead
            }
        }
    }
}
