/*
 * Declares a singleton object that has no members or state.
 */
package net.landevan.libcommon.files

object FileUtilsAdapter
