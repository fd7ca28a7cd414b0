/*
 * Adds transcoded with its iv and size, the size held as a String unlike RemoteMedia.size, plus
 * width and height.
 */
package net.landevan.libpersonal.cache.model

/** A video on the server (table `videos` of the cache database), with its transcoded copy. */
class RemoteVideoEntity : RemoteMedia() {
    var transcoded: String? = null
    var transcodedIv: String? = null
    var transcodedFileSize: String? = null
    var width: Long = 0
    var height: Long = 0
}
