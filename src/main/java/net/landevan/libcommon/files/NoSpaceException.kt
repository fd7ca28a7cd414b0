/*
 * IOException subtype thrown by the free-space checks, so plain IOException handlers catch it too.
 */
package net.landevan.libcommon.files

import java.io.IOException

class NoSpaceException(reason: String) : IOException(reason)
