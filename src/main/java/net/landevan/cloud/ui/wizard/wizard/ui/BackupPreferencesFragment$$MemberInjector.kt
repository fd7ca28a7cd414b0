/*
 * Sets BackupPreferencesFragment's two injected fields from a Toothpick scope.
 */
package net.landevan.cloud.ui.wizard.wizard.ui

import net.landevan.cloud.preferences.CloudPreferenceManagerImpl
import toothpick.MemberInjector
import toothpick.Scope

/**
 * Fills the injected fields of [BackupPreferencesFragment] from the given scope.
 */
class `BackupPreferencesFragment$$MemberInjector` : MemberInjector<BackupPreferencesFragment> {
    override fun inject(target: BackupPreferencesFragment, scope: Scope) {
        // Each field is a separate lookup in the same scope; the preference manager is keyed on
        // the concrete CloudPreferenceManagerImpl class.
        target.defaultSettings = scope.getInstance(DefaultSettingsProvider::class.java)
        target.preferenceManager = scope.getInstance(CloudPreferenceManagerImpl::class.java)
    }
}
