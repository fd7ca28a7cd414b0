/*
 * Holds the mutable path and MD5 string of one backed-up file, both defaulting to empty.
 */
package net.landevan.libapi.backup

data class BackedUpFileInfo(
    var path: String = "",
    var md5: String = ""

)
