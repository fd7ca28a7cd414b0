/*
 * Answers the telephony query by asking the injected PackageManager whether FEATURE_TELEPHONY is a
 * declared system feature.
 */
package net.landevan.libpersonal.features

import android.content.pm.PackageManager
import javax.inject.Inject

class DeviceFeatureSupportImpl @Inject constructor(
    private val packageManager: PackageManager
) : DeviceFeatureSupport {

    override fun hasTelephony(): Boolean =
        packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
}
