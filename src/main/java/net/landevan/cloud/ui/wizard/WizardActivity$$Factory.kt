/*
 * Creates WizardActivity through its constructor and only then injects its fields from the scope
 * passed in, so those fields are still unset during construction. One MemberInjector instance is
 * reused for every activity this factory builds.
 */
package net.landevan.cloud.ui.wizard

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

/**
 * Builds [WizardActivity] with its no-argument constructor, then fills its injected fields.
 */
class `WizardActivity$$Factory` : Factory<WizardActivity> {
    private val memberInjector: MemberInjector<WizardActivity> = `WizardActivity$$MemberInjector`()

    override fun createInstance(scope: Scope): WizardActivity {
        val target = WizardActivity()
        memberInjector.inject(target, getTargetScope(scope))
        return target
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
