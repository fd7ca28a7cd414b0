package net.landevan.cloud.configuration.gcm

import android.app.Application
import android.content.SharedPreferences

import com.securepreferences.SecurePreferences

import javax.inject.Inject
import javax.inject.Singleton

import net.landevan.cloud.R

/**
 * Token data lives in secure storage, while the location toggle is read from ordinary shared
 * preferences under a resource-defined key.
 */
@Singleton
class PushPreferenceManager @Inject constructor(private val securePreferences: SecurePreferences,
                                                private val normalPreferences: SharedPreferences,
                                                private val context: Application) {

    companion object {
        val GCM_TOKEN = "gcm.token"
        val TOKEN_SENT_TO_SERVER = "gcm.token.send.to.server"
    }

    val isLocationEnabled: Boolean
        get() {
            val key = context.getString(R.string.preferences_keys__location)
            // Location reporting counts as off until the user has stored the toggle.
            return normalPreferences.getBoolean(key, false)
        }

    fun setGcmToken(value: String) {
        val editor = securePreferences.edit()
        editor.putString(GCM_TOKEN, value)
        editor.apply()
    }

    fun getGcmToken(): String {
        // Returns an empty string when no token has been stored yet.
        return securePreferences.getString(GCM_TOKEN, "")!!
    }

    /**
     * Only set to true after the server answers 200; failures leave the previous value untouched.
     */
    fun setTokenSentToServer(value: Boolean) {
        val editor = securePreferences.edit()
        editor.putBoolean(TOKEN_SENT_TO_SERVER, value)
        editor.apply()
    }

    fun getTokenSentToServer(): Boolean {
        return securePreferences.getBoolean(TOKEN_SENT_TO_SERVER, false)
    }

}
