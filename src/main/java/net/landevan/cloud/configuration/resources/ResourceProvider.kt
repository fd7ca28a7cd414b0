/*
 * Resolves the all-devices label for the devices feature from a string resource, reading it
 * through the context returned by LocaleHelper.getPersistedLanguage.
 */
package net.landevan.cloud.configuration.resources

import android.app.Application
import android.content.Context

import javax.inject.Inject

import net.landevan.appcommon.locale.LocaleHelper
import net.landevan.cloud.R
import net.landevan.libpersonal.features.devices.IResourceProvider

class ResourceProvider @Inject constructor(context: Application) : IResourceProvider {
    /**
     * Computed once in the constructor; every getAllDevices call reuses it.
     */
    val context: Context = LocaleHelper.getPersistedLanguage(context)

    override fun getAllDevices(): String = context.getString(R.string.device_list__all)
}
