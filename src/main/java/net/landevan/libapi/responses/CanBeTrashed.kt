/*
 * A remote file that also reports since when it has been trashed.
 */
package net.landevan.libapi.responses

import net.landevan.libcommon.files.RemoteFile

interface CanBeTrashed : RemoteFile {

    val inTrashSince: Long
}
