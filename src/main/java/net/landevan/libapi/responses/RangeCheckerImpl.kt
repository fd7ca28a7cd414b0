/*
 * Compares the server's reported range with the client's uploaded range to decide whether the
 * upload is incomplete. A reply that fully matches one range and does not start with 0 counts as
 * incomplete at once; otherwise the end of the first comma-separated range is compared with the
 * upload's end.
 */
package net.landevan.libapi.responses

import java.util.regex.Pattern
import javax.inject.Inject
import timber.log.Timber

class RangeCheckerImpl @Inject constructor() : RangeChecker {
    private val rangePattern = Pattern.compile(REGEX)

    override fun isUploadIncomplete(uploaded: String, serverResponse: String): Boolean {
        val successRange = serverResponse.matches(REGEX.toRegex())

        if (successRange && !serverResponse.startsWith("0")) {
            return true
        }

        if (!successRange || serverResponse.startsWith("0")) {
            val sizeUploadString = uploaded.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Expects uploaded as start-end; the end is the size the server's range is checked
            // against.
            val uploadedDataSize = java.lang.Long.parseLong(sizeUploadString[1])

            if (!successRange) {
                Timber.d("Received non single range %s", serverResponse)
            }

            val uploadedRanges = serverResponse.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val uploadedRangesStart = uploadedRanges[0]

            val uploadRangeMatcher = rangePattern.matcher(uploadedRangesStart)

            // Example: uploaded 0-199 with reply 0-99/500 gives 99 < 199, so true; reply 0-199/500
            // gives false.
            if (uploadRangeMatcher.find() && java.lang.Long.parseLong(uploadRangeMatcher.group(2)) < uploadedDataSize) {
                return true
            }
        }
        return false
    }

    companion object {
        private const val REGEX = "(\\d+)-(\\d+)/(\\d+)"
    }
}
