/*
 * Reads the device's line-one phone number and offers it raw or as an MD5 hash.
 */
package net.landevan.libpersonal.utils

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager

import net.landevan.libcommon.md5.md5

object SimUtils {

    /**
     * Reads the phone number from [TelephonyManager]
     * @return MD5 hash string
     */
    fun getPhoneNumberHash(context: Context): String {
        val phoneNumber = getPhoneNumber(context)
        // A whitespace-only number is hashed the same as an absent one.
        return (if (phoneNumber.isBlank()) "" else phoneNumber).md5()
    }

    @SuppressLint("HardwareIds")
    @Throws(SecurityException::class)
    fun getPhoneNumber(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The platform may return null when the number is unknown, so this becomes an empty
        // string.
        return telephonyManager.line1Number ?: ""
    }

}
