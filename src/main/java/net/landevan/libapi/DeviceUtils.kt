/*
 * Builds device-identifying strings for a session by combining its uuid, its username and a
 * readable device name taken from Build manufacturer and model fields.
 */
package net.landevan.libapi

import android.os.Build
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import net.landevan.libapi.session.ISessionModel
import timber.log.Timber

/**
 * Requires a non-empty uuid. It URL-encodes only the uuid, then turns '+' and spaces into dots.
 * For example, uuid "a b" with device name "Acme X1" gives "a.b_Acme.X1".
 */
fun ISessionModel.userDevice(): String {
    if (uuid.isEmpty()) {
        throw IllegalArgumentException("uuid should not be empty")
    }
    val encodedUuid = try {
        URLEncoder.encode(uuid, "UTF-8")
    } catch (e: UnsupportedEncodingException) {
        throw RuntimeException("Couldn't url encode")
    }
    return "${encodedUuid}_${getDeviceName()}"
        .replace('+', '.')
        .replace(' ', '.')
}

fun ISessionModel.userPath(): String {
    try {
        // The username is inserted as-is, while the uuid and the device name are both URL-encoded,
        // so a space in the device name becomes '+'.
        return "$username/${URLEncoder.encode(uuid, "UTF-8")}_${URLEncoder.encode(getDeviceName(), "UTF-8")}"
    } catch (e: UnsupportedEncodingException) {
        Timber.d("Error getting the user path [%s]", e.message)
        throw RuntimeException("Couldn't url encode", e)
    }
}

fun getDeviceName(): String {
    val manufacturer: String = Build.MANUFACTURER
    val model: String = Build.MODEL
    // The check is case-sensitive. Manufacturer "Acme" with model "Acme X1" gives "Acme X1", and
    // with model "X1" gives "Acme X1" as well.
    return if (model.startsWith(manufacturer)) {
        model
    } else {
        "$manufacturer $model"
    }
}
