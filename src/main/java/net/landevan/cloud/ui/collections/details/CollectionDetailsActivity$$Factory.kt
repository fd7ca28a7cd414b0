/*
 * Builds a CollectionDetailsActivity for Toothpick. createInstance calls the no-argument
 * constructor, then passes the new activity and the given scope, returned unchanged by
 * getTargetScope, to the member injector. Because no scope or singleton annotation is reported,
 * each call returns a new instance.
 */
package net.landevan.cloud.ui.collections.details

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `CollectionDetailsActivity$$Factory` : Factory<CollectionDetailsActivity> {

    var memberInjector: MemberInjector<CollectionDetailsActivity> = `CollectionDetailsActivity$$MemberInjector`()

    override fun createInstance(scope: Scope): CollectionDetailsActivity {
        val previousScopedContainer = getTargetScope(scope)
        val target = CollectionDetailsActivity()
        memberInjector.inject(target, previousScopedContainer)
        return target
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope?): Scope? {
        return scope
    }
}
