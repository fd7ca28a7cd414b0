/*
 * Creates LoginActivity instances for Toothpick: it builds one with the no-argument constructor,
 * then fills its injected fields through the member injector in the given scope. It reports no
 * scope or singleton annotation, so each call makes a new instance.
 */
package net.landevan.cloud.ui.login.password

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `LoginActivity$$Factory` : Factory<LoginActivity> {
    @JvmField
    var memberInjector: MemberInjector<LoginActivity> = `LoginActivity$$MemberInjector`()

    override fun createInstance(scope: Scope): LoginActivity {
        val injectorScope = this.getTargetScope(scope)
        val instance = LoginActivity()
        memberInjector.inject(instance, injectorScope)
        return instance
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
