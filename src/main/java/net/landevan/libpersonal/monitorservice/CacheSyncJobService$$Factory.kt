/*
 * Creates CacheSyncJobService in whatever scope asks, since the class has no scope annotation. It
 * calls the no-argument constructor and then fills the injected fields.
 */
package net.landevan.libpersonal.monitorservice

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `CacheSyncJobService$$Factory` : Factory<CacheSyncJobService> {

    private val memberInjector: MemberInjector<CacheSyncJobService> = `CacheSyncJobService$$MemberInjector`()

    public override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    public override fun getTargetScope(c: Scope): Scope {
        return c
    }

    public override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(cc: Scope): CacheSyncJobService {
        val container = getTargetScope(cc)
        val instance = CacheSyncJobService()
        // Fields are set only after construction, so they cannot be used inside the constructor.
        memberInjector.inject(instance, container)
        return instance
    }
}
