package net.landevan.libpersonal.cache.model

/** Where a server file has a copy on this phone: the media store id, content hash and local path. */
data class LocalInfo(val mediaId: Long, val hash: String, val path: String)
