/*
 * Sets BackupContactsFragment's injected field from a Toothpick scope.
 */
package net.landevan.cloud.ui.wizard.ui

import net.landevan.libpersonal.preferences.CloudPreferenceManager
import toothpick.MemberInjector
import toothpick.Scope

/**
 * Fills the injected fields of [BackupContactsFragment] from the given scope.
 */
class `BackupContactsFragment$$MemberInjector` : MemberInjector<BackupContactsFragment> {
    override fun inject(target: BackupContactsFragment, scope: Scope) {
        // The key is the CloudPreferenceManager type, so the fragment receives whatever the scope
        // binds to that type.
        target.preferenceManager = scope.getInstance(CloudPreferenceManager::class.java)
    }
}
