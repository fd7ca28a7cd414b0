/*
 * Builds CollectionsActivity instances for Toothpick. It constructs the activity with no
 * arguments, then has the member injector fill its fields from the scope. Because the factory
 * reports no scope annotations, the calling scope is used unchanged.
 */
package net.landevan.cloud.ui.collections

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `CollectionsActivity$$Factory`() : Factory<CollectionsActivity> {
    var memberInjector: MemberInjector<CollectionsActivity> = `CollectionsActivity$$MemberInjector`()

    override fun createInstance(scope: Scope): CollectionsActivity {
        val targetScope = getTargetScope(scope)
        val scopedInstance = CollectionsActivity()
        memberInjector.inject(scopedInstance, targetScope)
        return scopedInstance
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
