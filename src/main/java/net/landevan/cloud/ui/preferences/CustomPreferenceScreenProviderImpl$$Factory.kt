package net.landevan.cloud.ui.preferences

import toothpick.Factory
import toothpick.Scope

class `CustomPreferenceScreenProviderImpl$$Factory` : Factory<CustomPreferenceScreenProviderImpl> {
    override fun createInstance(scope: Scope): CustomPreferenceScreenProviderImpl = CustomPreferenceScreenProviderImpl()

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
