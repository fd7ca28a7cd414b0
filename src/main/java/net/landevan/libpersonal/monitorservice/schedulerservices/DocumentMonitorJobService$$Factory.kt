/*
 * Builds DocumentMonitorJobService instances for Toothpick. createInstance constructs the service
 * with its no-arg constructor and passes it to memberInjector, which fills its @Inject fields. No
 * scope annotation is declared, so the caller's scope is used unchanged.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

/**
 * Factory for [DocumentMonitorJobService].
 * */
class `DocumentMonitorJobService$$Factory` : Factory<DocumentMonitorJobService>  {

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        // No scope needed
        return container
    }

    override fun createInstance(container: Scope): DocumentMonitorJobService {
        val scope = getTargetScope(container)

        val service = DocumentMonitorJobService()
        memberInjector.inject(service, scope)

        return service
    }

    /**
     * createInstance reads this mutable field on every call, so replacing it changes how later
     * instances are injected.
     */
    @JvmField
    var memberInjector: MemberInjector<DocumentMonitorJobService> = `DocumentMonitorJobService$$MemberInjector`()
}
