/*
 * Sets AutoBackupFragment's two injected fields from a Toothpick scope.
 */
package net.landevan.cloud.ui.wizard.wizard.ui

import net.landevan.cloud.preferences.CloudPreferenceManagerImpl
import net.landevan.libpersonal.features.FeatureSupport
import toothpick.MemberInjector
import toothpick.Scope

/**
 * Fills the injected fields of [AutoBackupFragment] from the given scope.
 */
class `AutoBackupFragment$$MemberInjector` : MemberInjector<AutoBackupFragment> {
    override fun inject(target: AutoBackupFragment, scope: Scope) {
        // Looked up by the concrete CloudPreferenceManagerImpl class rather than an interface;
        // this field is filled before featureSupport.
        target.preferenceManager = scope.getInstance(CloudPreferenceManagerImpl::class.java)
        target.featureSupport = scope.getInstance(FeatureSupport::class.java)
    }
}
