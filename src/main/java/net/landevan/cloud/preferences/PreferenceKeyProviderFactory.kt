/*
 * Builds a PreferenceKeyProvider from the Resources bound in the container it is given, since
 * getTargetScope returns that container unchanged. Each createInstance call constructs a new
 * provider, and the class reports no scope annotations.
 */
package net.landevan.cloud.preferences

import android.content.res.Resources
import toothpick.Factory
import toothpick.Scope

class `PreferenceKeyProvider$$Factory` : Factory<PreferenceKeyProvider> {

    override fun createInstance(container: Scope): PreferenceKeyProvider {
        val resources: Resources = getTargetScope(container).getInstance(Resources::class.java)
        return PreferenceKeyProvider(resources)
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

}
