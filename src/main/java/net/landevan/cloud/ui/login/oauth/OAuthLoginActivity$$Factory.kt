/*
 * Creates OAuthLoginActivity for Toothpick by calling the no-argument constructor, then filling
 * its injected fields through the member injector using the unchanged requesting scope.
 */
package net.landevan.cloud.ui.login.oauth

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `OAuthLoginActivity$$Factory` : Factory<OAuthLoginActivity> {

    /**
     * Created once per factory and reused for every activity it builds.
     */
    private val memberInjector: MemberInjector<OAuthLoginActivity> = `OAuthLoginActivity$$MemberInjector`()

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): OAuthLoginActivity {
        val targetScope: Scope = getTargetScope(scope)
        val activity = OAuthLoginActivity()
        memberInjector.inject(activity, targetScope)
        return activity
    }
}
