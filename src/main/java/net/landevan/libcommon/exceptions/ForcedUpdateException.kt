/*
 * An exception with a fixed message saying that login demanded an app update.
 */
package net.landevan.libcommon.exceptions

class ForcedUpdateException : Exception("Login returned force update app")
