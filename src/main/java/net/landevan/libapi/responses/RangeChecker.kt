/*
 * Decides from a server range reply whether an upload is still incomplete.
 */
package net.landevan.libapi.responses

interface RangeChecker {

    fun isUploadIncomplete(uploaded: String, serverResponse: String): Boolean
}
