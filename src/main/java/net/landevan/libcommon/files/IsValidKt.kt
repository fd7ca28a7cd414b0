/*
 * Treats a file as valid only when it exists and its length is above zero.
 */
@file:JvmName("IsValidKt")

package net.landevan.libcommon.files

import java.io.File

fun File.isValid(): Boolean {
    return this.exists() && this.length() > 0
}
