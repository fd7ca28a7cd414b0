/*
 * Uploads a file to the server in encrypted form through a chunked, resumable POST protocol. A
 * chunked encryption is opened for the file and the session key, then wrapped in a request body.
 * The same request builder is posted repeatedly, each time with a new Content-Range header, until
 * the server answers 200 with a JSON result. A 201 answer carries the range the server has
 * accepted, and this is checked before the next pass. The interrupt checker must be set before
 * upload is called, and the encryption is kept in a field so release can free it from outside.
 */
package net.landevan.libapi.upload

import com.fasterxml.jackson.databind.ObjectMapper

import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

import net.landevan.ccm.CCMEngine
import net.landevan.ccm.EncryptionParameters
import net.landevan.ccm.chunked.ChunkedEncryption
import net.landevan.ccm.listeners.ProgressListener
import net.landevan.libapi.userDevice
import net.landevan.libapi.api.ChunkedRequestBody
import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libapi.exceptions.UploadStateInvalidException
import net.landevan.libapi.responses.RangeChecker
import net.landevan.libapi.responses.model.ApiResponse
import net.landevan.libapi.session.ISessionModel
import net.landevan.libcommon.mimeType
import net.landevan.libcommon.annotations.qualifiers.Upload
import net.landevan.libcommon.checks.failUnexpected
import net.landevan.libcommon.network.Endpoint

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

@Singleton
class EncryptedUploadHelper @Inject
internal constructor(@Upload private val client: OkHttpClient,
                     private val mapper: ObjectMapper,
                     private val model: ISessionModel,
                     private val endPoint: Endpoint,
                     private val rangeChecker: RangeChecker,
                     private val ccmEngine: CCMEngine) {

    // Holds the encryption of the most recent upload call so that release can free it.
    private var chunkedEncryption: ChunkedEncryption? = null

    // Assigned once upload has opened its encryption; reading it before the first upload throws.
    lateinit var parameters: EncryptionParameters
        private set
    // Called before every request so the caller can abort between chunks; upload throws if this
    // was never set.
    private lateinit var interruptCheck: () -> Unit

    fun setInterruptChecker(interruptCheck: () -> Unit) {
        this.interruptCheck = interruptCheck
    }

    fun upload(file: File, directory: String, contact: Boolean = false,
               callback: ProgressListener, libraryDate: Long = 0L): ApiResponse {

        // URLEncoder turns spaces into "+", so they become "%20" instead ("My Photos" gives
        // "My%20Photos"); the value is added as already encoded so it is not escaped a second
        // time.
        val encodedDir = URLEncoder.encode(directory, "UTF-8").replace(Regex("\\+"), "%20")
        val filename = URLEncoder.encode(file.name, "UTF-8").replace(Regex("\\+"), "%20")
        val mime = file.mimeType
        // One random Session-ID is shared by every chunk request of this upload call.
        val sessionHeader = UUID.randomUUID().toString()
        val encryption = ccmEngine.createChunkedEncryption(2, file, model.key, callback).also {enc ->
            enc.open()
            chunkedEncryption = enc
        }
        parameters = encryption.parameters
        val body = ChunkedRequestBody(encryption)
        Timber.i("[Upload] Processing file {%s}", file.name)

        val builder = HttpUrl.Builder()
                .scheme(endPoint.protocol)
                .host(endPoint.path)
                .addPathSegment("uploadsmobile")
                .addQueryParameter("iv", parameters.ivBase64)
                .addEncodedQueryParameter("dir", encodedDir)
                .addQueryParameter("flags", "0")
                .addQueryParameter("contact", if (contact) "1" else "0")
                .addQueryParameter("device", model.userDevice())
                .addQueryParameter("c_type", mime)
                .addQueryParameter("adata", parameters.getaDataString())
                .addEncodedQueryParameter("filename", filename)

        // A port of zero or less leaves the URL on the scheme's default port.
        if (endPoint.port > 0) {
            builder.port(endPoint.port)
        }

        val baseRequest = Request.Builder()
                .url(builder.build())
                .tag(E_UPLOAD_TAG)
                .header(HEADER_SESSION_ID, sessionHeader)
                .header(HEADER_X_SESSION_ID, model.sessionId)
                .header("Accept", "application/json, */*")
                .header("Content-Disposition", "form-data; name=\"files[]\"; filename=\"$filename\"")

        // With the default of 0 the X-LIBRARY-DATE header is left out.
        if (libraryDate > 0) {
            Timber.d("[Upload] Had %d library date for file %s", libraryDate, file.name)
            baseRequest.header("X-LIBRARY-DATE", libraryDate.toString())
        }

        var bytesRemaining = 0L
        // The length advertised to the server is the file size plus 16 bytes.
        val totalLength = file.length() + 16
        // the remaining byte count is re-read from the encryption before every pass
        while ({ bytesRemaining = encryption.remaining; bytesRemaining }() > 0) {
            Timber.d("Loop start: we need to upload %d bytes more", bytesRemaining)

            val startingRange = totalLength - bytesRemaining

            var toUpload = bytesRemaining
            // A remainder of up to one batch plus 16 bytes is sent in a single request rather than
            // split. For example, 1,048,600 remaining gives a 1,048,576-byte chunk and leaves 24,
            // while 1,048,590 remaining is sent whole.
            if (toUpload > MAX_BATCH_SIZE + AES_BLOCK_SIZE) {
                toUpload = MAX_BATCH_SIZE.toLong()
            }

            val distanceFromStart = toUpload - 1L // -1 since the end byte is inclusive
            val endingRange = startingRange + distanceFromStart
            // With a total of 3,000,016 and 902,864 remaining, the start is 2,097,152 and the
            // header reads "bytes 2097152-3000015/3000016".
            val contentRange = "bytes $startingRange-$endingRange/$totalLength"
            val rangeHeader = "$startingRange-$endingRange"

            // The shared builder is changed in place; header() replaces the previous pass's
            // Content-Range.
            val request = baseRequest
                    .post(body)
                    .header(HEADER_CONTENT_RANGE, contentRange)
                    .build()

            Timber.d("Before Upload: Range to upload " + contentRange)

            interruptCheck()

            val response: Response
            try {
                response = client.newCall(request).execute()
            } catch (exception: IOException) { // something went wrong.. evict idle connections and rethrow
                client.connectionPool().evictAll()
                throw exception
            }

            val responseCode = response.code()
            Timber.d("After Upload: Response code [$responseCode]")

            // Any status code outside 2xx ends the upload with a ResponseError.
            if (!response.isSuccessful) {
                val message = response.message()
                throw ResponseError.httpError(responseCode, message)
            }

            val body1 = response.body() ?: failUnexpected("no body")
            when (responseCode) {
                200 -> {
                    val resp: ApiResponse = mapper.readValue(body1.byteStream(), ApiResponse::class.java)
                    // The encryption is released only for these result codes; for other codes it
                    // stays open until release is called.
                    when (resp.code) {
                        -32, -31,
                        200 -> encryption.release()
                    }
                    Timber.d("After Upload: Upload completed successfully [$resp]")
                    return resp
                }
                // A 201 body holds the range the server has stored, which is compared with the
                // range just sent.
                201 -> {
                    val rawRange = body1.string()
                    Timber.i("After Upload: Partial Response body => $rawRange for request {$contentRange}")

                    if (rangeChecker.isUploadIncomplete(rangeHeader, rawRange)) {
                        Timber.d("[Upload] missing bytes $rawRange")
                        encryption.release()
                        throw UploadStateInvalidException("Missing bytes from the file")
                    }
                }
            }
        }
        // This is reached only when the encryption reports no bytes left without the server ever
        // answering 200.
        encryption.release()
        throw IOException("Why am I here?")
    }

    // Does nothing if no upload has started.
    fun release() {
        chunkedEncryption?.release()
    }

    companion object {
        private const val HEADER_X_SESSION_ID = "X-SESSION-ID"
        private const val HEADER_CONTENT_RANGE = "Content-Range"
        private const val HEADER_SESSION_ID = "Session-ID"
        private const val MAX_BATCH_SIZE = 1048576
        private const val AES_BLOCK_SIZE = 16

        /**
         * Set as the tag on every upload request.
         */
        const val E_UPLOAD_TAG = "net/landevan/cloud/upload"
    }
}
