/*
 * Delegates to PermissionCheck with the injected application and feature support, so each call
 * rechecks the current grants.
 */
package net.landevan.cloud.utils

import android.app.Application
import net.landevan.libpersonal.features.FeatureSupport
import javax.inject.Inject

class PermissionManagerImpl @Inject constructor(
        private val application: Application,
        private val featureSupport: FeatureSupport) : PermissionManager {

    override fun getPermissions(): Array<String> =
            PermissionCheck.getAllPermissions(application, featureSupport)

}
