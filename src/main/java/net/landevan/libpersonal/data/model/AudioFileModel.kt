/*
 * Joins the general and local file contracts for audio and adds a mutable file string.
 */
package net.landevan.libpersonal.data.model

import net.landevan.libcommon.files.FileModel
import net.landevan.libcommon.files.LocalFileModel

interface AudioFileModel : FileModel, LocalFileModel {
    var file: String
}
