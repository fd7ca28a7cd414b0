package net.landevan.cloud.configuration.di.providers

import android.app.Application

import com.securepreferences.SecurePreferences

import javax.inject.Inject
import javax.inject.Provider

class SecurePreferenceProvider @Inject constructor(private val context: Application) : Provider<SecurePreferences> {
    /**
     * Each get() builds a new SecurePreferences instance over the application context.
     */
    override fun get() = SecurePreferences(context)
}
