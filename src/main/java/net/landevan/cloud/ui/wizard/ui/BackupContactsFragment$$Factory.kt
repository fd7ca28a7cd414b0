/*
 * Creates BackupContactsFragment for Toothpick: createInstance builds it and passes it, with the
 * caller's own scope, to the member injector, which sets its fields.
 */
package net.landevan.cloud.ui.wizard.ui

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

/**
 * Builds [BackupContactsFragment] with its no-argument constructor, then fills its injected fields.
 */
class `BackupContactsFragment$$Factory` : Factory<BackupContactsFragment> {
    private val memberInjector: MemberInjector<BackupContactsFragment> = `BackupContactsFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): BackupContactsFragment {
        val target = BackupContactsFragment()
        memberInjector.inject(target, getTargetScope(scope))
        return target
    }

    /**
     * Fields are resolved from the requesting scope itself, as no scope annotation ties the
     * fragment to another.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
