package net.landevan.libapi.api

import java.io.IOException
import net.landevan.ccm.chunked.ChunkedEncryption
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ByteString.Companion.encodeUtf8
import timber.log.Timber

/**
 * Streams the output of chunkedEncryption as the body, so the request can only be written once the
 * encryption state is ready.
 */
class ChunkedRequestBody(val chunkedEncryption: ChunkedEncryption) : RequestBody() {
  override fun contentLength(): Long {
    // For example, 2,000,000 bytes remaining reports 1048576, while 1048592 or less reports the
    // exact remainder.
    val remaining = chunkedEncryption.getRemaining()
    // Anything beyond one chunk plus 16 bytes is reported as a single 1 MiB chunk
    return if (remaining > 1048592L) {
      1048576L
    } else remaining
  }

  override fun contentType() = MediaType.parse("application/octet-stream")

  @Throws(IOException::class)
  override fun writeTo(sink: BufferedSink) {
    // A non-empty sink, or any sink that is not an okio Buffer, receives the encrypted data.
    if (sink is Buffer && sink.size == 0L) {
      // An empty in-memory buffer gets a placeholder instead of the encrypted stream
      sink.write("[Ignored binary body]".encodeUtf8())
      Timber.d("Look ma it's an empty buffer...")
    } else {
      chunkedEncryption.encryptTo(sink)
    }
  }
}
