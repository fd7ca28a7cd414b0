/*
 * Holds two string lists, one for added files and one for removed files.
 */
package net.landevan.libapi.backup

data class BackupChangeModel(val addedFiles: List<String>, val removedFiles: List<String>)
