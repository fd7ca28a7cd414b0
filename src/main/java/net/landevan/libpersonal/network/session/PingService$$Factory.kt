/*
 * Builds PingService instances for Toothpick: createInstance keeps the given scope as is, calls
 * the no-argument constructor, then passes the new object to the member injector so its injected
 * field is filled before it is returned.
 */
package net.landevan.libpersonal.network.session

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `PingService$$Factory` : Factory<PingService> {

    @JvmField
    var memberInjector: MemberInjector<PingService> = `PingService$$MemberInjector`()

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun getTargetScope(container: Scope): Scope = container

    override fun createInstance(container: Scope): PingService {
        val scope = getTargetScope(container)
        val instance = PingService()
        memberInjector.inject(instance, scope)
        return instance
    }
}
