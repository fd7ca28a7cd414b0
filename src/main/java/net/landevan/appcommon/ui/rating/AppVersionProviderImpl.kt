/*
 * Reads the installed package's versionCode from PackageManager on every access of code. It
 * returns -1 when the lookup of the app's own package name throws NameNotFoundException.
 */
package net.landevan.appcommon.ui.rating

import android.app.Application
import android.content.pm.PackageManager
import javax.inject.Inject

class AppVersionProviderImpl @Inject constructor(private val application: Application) : AppVersionProvider {
    override val code: Int
        get() = readVersionCode(application)

    fun readVersionCode(application: Application): Int {
        return try {
            application.packageManager.getPackageInfo(application.packageName, 0).versionCode
        } catch (ignored: PackageManager.NameNotFoundException) {
            -1
        }
    }
}
