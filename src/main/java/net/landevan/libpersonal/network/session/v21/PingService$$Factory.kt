/*
 * Toothpick factory that creates a PingService with its no-argument constructor.
 */
package net.landevan.libpersonal.network.session.v21

import toothpick.Factory
import toothpick.Scope

/** Unscoped factory: a new PingService on each request, its ping use case injected from the requesting scope. */
class `PingService$$Factory` : Factory<PingService> {
    /**
     * A new member injector is made on each call, and it sets pingUseCase before the service is
     * returned.
     */
    override fun createInstance(scope: Scope) = PingService().also { `PingService$$MemberInjector`().inject(it, scope) }
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
