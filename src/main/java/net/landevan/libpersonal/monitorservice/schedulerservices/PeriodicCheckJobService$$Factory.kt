/*
 * Builds PeriodicCheckJobService instances for Toothpick. createInstance constructs the service
 * and passes it to memberInjector, which sets its own and its inherited @Inject fields. Without a
 * scope annotation, instances are created in whatever scope the caller gives.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

/**
 * Factory for [PeriodicCheckJobService].
 * */
class `PeriodicCheckJobService$$Factory` : Factory<PeriodicCheckJobService> {

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        // no scope needed
        return container
    }

    override fun createInstance(container: Scope): PeriodicCheckJobService {
        val scope = getTargetScope(container)
        // A new instance is created on every call, because the singleton check returns false.
        val service = PeriodicCheckJobService()
        memberInjector.inject(service, scope)
        return service
    }

    @JvmField
    var memberInjector: MemberInjector<PeriodicCheckJobService> = `PeriodicCheckJobService$$MemberInjector`()
}
