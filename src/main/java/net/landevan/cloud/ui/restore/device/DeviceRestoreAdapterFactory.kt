package net.landevan.cloud.ui.restore.device

import android.content.res.Resources

import m.a_2
import m.g_2

import net.landevan.libpersonal.features.FeatureSupport

class `DeviceRestoreAdapter$$Factory` : a_2<DeviceRestoreAdapter> {
    override fun a(container: g_2): DeviceRestoreAdapter {
        // Each dependency is looked up from the container passed in, since b returns it unchanged.
        return DeviceRestoreAdapter(
            resources = b(container).a(Resources::class.java),
            featureSupport = b(container).a(FeatureSupport::class.java)
        )
    }

    override fun a() = false

    override fun b(container: g_2) = container

    override fun b() = false
}
