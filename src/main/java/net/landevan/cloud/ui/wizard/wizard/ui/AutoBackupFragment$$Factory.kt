/*
 * Creates AutoBackupFragment for Toothpick: createInstance builds it and passes it, with the
 * caller's own scope, to the member injector, which fills its fields before it is returned.
 */
package net.landevan.cloud.ui.wizard.wizard.ui

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

/**
 * Builds [AutoBackupFragment] with its no-argument constructor, then fills its injected fields.
 */
class `AutoBackupFragment$$Factory` : Factory<AutoBackupFragment> {
    private val memberInjector: MemberInjector<AutoBackupFragment> = `AutoBackupFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): AutoBackupFragment {
        val target = AutoBackupFragment()
        memberInjector.inject(target, getTargetScope(scope))
        return target
    }

    /**
     * No scope annotation applies, so the requesting scope resolves the fragment's fields.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
