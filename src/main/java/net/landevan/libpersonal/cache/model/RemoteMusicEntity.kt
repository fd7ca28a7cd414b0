/*
 * Adds a second set of thumbnail values (flags, md5, adata) and track tags to the shared columns,
 * and implements AudioFileModel so a cached track can be passed where that model is expected.
 */
package net.landevan.libpersonal.cache.model

import net.landevan.libpersonal.data.model.AudioFileModel

/** A music file on the server (table `music` of the cache database) and its tags. */
class RemoteMusicEntity : RemoteMedia(), AudioFileModel {
    var thumb480Flags: Int = 0
    var thumb480Md5: String? = null
    var thumb480Adata: String? = null
    var artist: String? = null
    var title: String? = null
    var genre: String? = null
    var publisher: String? = null
    var copyright: String? = null
    var bitrate: Long = 0
}
