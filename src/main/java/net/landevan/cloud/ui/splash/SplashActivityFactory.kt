/*
 * Builds a SplashActivity by calling its constructor and then filling its injected fields through
 * the member injector. It uses the given scope unchanged because no scope annotation is reported.
 */
package net.landevan.cloud.ui.splash

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `SplashActivity$$Factory` : Factory<SplashActivity> {
    @JvmField
    var memberInjector: MemberInjector<SplashActivity> = `SplashActivity$$MemberInjector`()

    override fun createInstance(scope: Scope): SplashActivity {
        val scope = getTargetScope(scope)
        val member = SplashActivity()
        memberInjector.inject(member, scope)
        return member
    }

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun getTargetScope(scope: Scope): Scope = scope
}
