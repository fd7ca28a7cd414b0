/*
 * Derives one device UUID per process and keeps it in a companion field that the first
 * construction fills under a class lock. The UUID is a name-based hash of ANDROID_ID, or of the
 * telephony device id when ANDROID_ID equals one excluded value, or random otherwise. Later
 * instances reuse the stored value, so a random result stays stable only for the process lifetime.
 */
package net.landevan.libcommon

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.UUID

class DeviceUuidFactory(private val context: Context) {

  init {
    // The class lock keeps two concurrent constructions from both generating and overwriting the
    // shared value.
    synchronized(DeviceUuidFactory::class.java) {
      if (uuid == null) {
        generateUuid()
      }
    }
  }

  /**
   * Checks in given order: Settings.Secure.ANDROID_ID
   *                        UUID from Phone Telephony Manager
   *                        Any Random UUID
   *
   * @return The device UUID
   */
  val deviceUuid: UUID
    get() = uuid ?: throw RuntimeException("Attempted to access a null device id")

  @SuppressLint("HardwareIds")
  private fun getUUIDFromTelephony(): String? {
    val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    return if (ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.READ_PHONE_STATE
      ) == PackageManager.PERMISSION_GRANTED
    ) {
      tm.deviceId
    } else {
      null
    }
  }

  @SuppressLint("HardwareIds")
  fun generateUuid() {
    val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    try {
      if (androidId != "9774d56d682e549c") {
        uuid = UUID.nameUUIDFromBytes(androidId.toByteArray(Charset.forName("utf8")))
      } else {
        // Falls back to a random UUID when the phone-state permission is missing or the device id
        // is null.
        getUUIDFromTelephony()?.let { telephonyId ->
          uuid = UUID.nameUUIDFromBytes(telephonyId.toByteArray(Charset.forName("utf8")))
        } ?: run {
          // Last Resort
          uuid = UUID.randomUUID()
        }
      }
    } catch (e: UnsupportedEncodingException) {
      throw RuntimeException(e)
    }
  }

  companion object {

    private var uuid: UUID? = null
  }
}
