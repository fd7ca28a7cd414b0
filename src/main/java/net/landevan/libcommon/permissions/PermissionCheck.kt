/*
 * Permission checks for contacts and external storage. Each check compares
 * ContextCompat.checkSelfPermission against PERMISSION_GRANTED at the moment it is read, so no
 * result is cached. The plain functions and the method form all delegate to the extension
 * properties.
 */
package net.landevan.libcommon.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

val Context.canReadContacts
    get() = ContextCompat.checkSelfPermission(this,
        Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED

val Context.canWriteContacts
    get() = ContextCompat.checkSelfPermission(this,
        Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED

val Context.canReadExternalStorage
    get() = ContextCompat.checkSelfPermission(this,
        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

val Context.canWriteExternalStorage
    get() = ContextCompat.checkSelfPermission(this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

fun canReadExternalStorage(context: Context) = context.canReadExternalStorage

fun canWriteExternalStorage(context: Context) = context.canWriteExternalStorage

/**
 * Without this name, the JVM signature would clash with the top-level
 * canReadExternalStorage(Context) function above.
 */
@JvmName("canReadExternalStorageOf")
fun Context.canReadExternalStorage() = canReadExternalStorage
