/*
 * Creates GridFilterActivity instances for Toothpick: it builds the activity with its no-argument
 * constructor, then runs the member injector to fill the activity's fields from the given scope.
 */
package net.landevan.cloud.ui.content.filter

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `GridFilterActivity$$Factory` : Factory<GridFilterActivity> {
    @JvmField
    var memberInjector: MemberInjector<GridFilterActivity> = `GridFilterActivity$$MemberInjector`()

    override fun createInstance(container: Scope): GridFilterActivity {
        val preparedContainer = getTargetScope(container)
        val instance = GridFilterActivity()
        memberInjector.inject(instance, preparedContainer)
        return instance
    }

    /**
     * Returns the given scope unchanged, and both annotation flags below are false, so the
     * activity is never bound to a scope of its own.
     */
    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
