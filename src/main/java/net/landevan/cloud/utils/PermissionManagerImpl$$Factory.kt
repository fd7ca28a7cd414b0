package net.landevan.cloud.utils

import android.app.Application
import m.a_2
import m.g_2
import net.landevan.libpersonal.features.FeatureSupport

/**
 * Reuses the scope it is given unchanged, unlike the notification sender factory.
 */
internal class `PermissionManagerImpl$$Factory` : a_2<PermissionManagerImpl> {

    override fun b(): Boolean {
        return false;
    }

    override fun a(): Boolean {
        return false;
    }

    override fun b(scope: g_2): g_2 {
        return scope
    }

    /**
     * Application and FeatureSupport are resolved from that scope in constructor order.
     */
    override fun a(scope: g_2): PermissionManagerImpl {
        val childScope = b(scope)
        val application = childScope.a(Application::class.java)
        val featureSupport = childScope.a(FeatureSupport::class.java)
        return PermissionManagerImpl(application, featureSupport)
    }
}
