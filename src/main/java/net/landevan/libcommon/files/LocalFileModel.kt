/*
 * Contract for a file model that exposes a mutable path string.
 */
package net.landevan.libcommon.files

interface LocalFileModel {

    var path: String
}
