/*
 * Mutable record holding an id, a file string and an integer type, all defaulting to zero or
 * empty.
 */
package net.landevan.libcommon.files

class BaseFileInfo(var id: Long = 0, var file: String = "", var type: Int = 0)
