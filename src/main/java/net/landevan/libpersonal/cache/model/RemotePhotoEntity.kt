/*
 * Adds thumb1280 with its own iv, plus width and height, to the shared columns.
 */
package net.landevan.libpersonal.cache.model

/** A photo on the server (table `photos` of the cache database). */
class RemotePhotoEntity : RemoteMedia() {
    var thumb1280: String? = null
    var thumb1280Iv: String? = null
    var width: Long = 0
    var height: Long = 0
}
