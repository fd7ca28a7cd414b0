package net.landevan.cloud.preferences

import android.content.res.Resources
import m.a_2
import m.g_2

/**
 * Builds PreferenceKeyProvider from the Resources in the given container.
 */
class `PreferenceKeyProvider$$Factory` : a_2<PreferenceKeyProvider> {

    override fun a(container: g_2): PreferenceKeyProvider {
        val resources: Resources = b(container).a(Resources::class.java)
        return PreferenceKeyProvider(resources)
    }

    override fun b(): Boolean {
        return false
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(container: g_2): g_2 {
        // Lookups use the given container itself.
        return container
    }

}
