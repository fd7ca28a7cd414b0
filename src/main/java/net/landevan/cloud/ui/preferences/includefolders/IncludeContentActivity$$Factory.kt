/*
 * Creates the activity object directly and hands it to the member injector, so its presenter field
 * is set before the factory returns it.
 */
package net.landevan.cloud.ui.preferences.includefolders

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

/**
 * Builds [IncludeContentActivity] with its no-argument constructor, then fills its injected fields.
 */
class `IncludeContentActivity$$Factory` : Factory<IncludeContentActivity> {
    /**
     * One injector is created per factory and reused for every instance the factory builds.
     */
    private val memberInjector: MemberInjector<IncludeContentActivity> = `IncludeContentActivity$$MemberInjector`()

    override fun createInstance(scope: Scope): IncludeContentActivity {
        val target = IncludeContentActivity()
        memberInjector.inject(target, getTargetScope(scope))
        return target
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
