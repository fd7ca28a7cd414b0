/*
 * Builds a CacheSyncService for Toothpick. It calls the no-argument constructor and then fills the
 * injected field through the member injector, using the given scope unchanged. Both annotation
 * checks report false.
 */
package net.landevan.libpersonal.monitorservice

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `CacheSyncService$$Factory` : Factory<CacheSyncService> {
    private var memberInjector: MemberInjector<CacheSyncService> = `CacheSyncService$$MemberInjector`()

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(container: Scope): CacheSyncService {
        val scope = getTargetScope(container)
        val instance = CacheSyncService()
        memberInjector.inject(instance, scope)
        return instance
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }
}
