/*
 * Creates BackupPreferencesFragment for Toothpick: createInstance builds it and hands it, with the
 * caller's own scope, to the member injector before returning it.
 */
package net.landevan.cloud.ui.wizard.wizard.ui

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

/**
 * Builds [BackupPreferencesFragment] with its no-argument constructor, then fills its injected fields.
 */
class `BackupPreferencesFragment$$Factory` : Factory<BackupPreferencesFragment> {
    private val memberInjector: MemberInjector<BackupPreferencesFragment> = `BackupPreferencesFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): BackupPreferencesFragment {
        val target = BackupPreferencesFragment()
        // getTargetScope returns the scope unchanged, so both injected fields come from the
        // requesting scope.
        memberInjector.inject(target, getTargetScope(scope))
        return target
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
