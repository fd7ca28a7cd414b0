/*
 * Toothpick factory that builds RestorePathProviderImpl with its no-argument constructor,
 * resolving nothing from the scope and reporting no scope or singleton annotation.
 */
package net.landevan.libpersonal.features.transfers.downloads

import toothpick.Factory
import toothpick.Scope

class `RestorePathProviderImpl$$Factory` : Factory<RestorePathProviderImpl> {
    override fun createInstance(container: Scope): RestorePathProviderImpl {
        return RestorePathProviderImpl()
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
