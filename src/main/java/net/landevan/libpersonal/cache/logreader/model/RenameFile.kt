package net.landevan.libpersonal.cache.logreader.model

/** A file moved on the server from the path `from` to the path `to`. */
data class RenameFile(val from: String, val to: String)
