/*
 * Builds a CloudPreferenceFragment with its no-argument constructor and then fills its injected
 * fields through the member injector, using the very scope it is given. It reports no scope
 * annotations, and createInstance builds a new fragment on every call.
 */
package net.landevan.cloud.ui.preferences

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `CloudPreferenceFragment$$Factory` : Factory<CloudPreferenceFragment> {
    private val memberInjector: MemberInjector<CloudPreferenceFragment> = `CloudPreferenceFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): CloudPreferenceFragment {
        val targetScope = getTargetScope(scope)
        val answer = CloudPreferenceFragment()
        memberInjector.inject(answer, targetScope)
        return answer
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
