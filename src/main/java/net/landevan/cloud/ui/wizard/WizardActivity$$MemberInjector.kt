/*
 * Sets the wizard's preference manager, SIM import interactor and feature support from the scope,
 * one lookup each and in this order. The values are written straight into the activity's fields,
 * so they are available only after inject() returns.
 */
package net.landevan.cloud.ui.wizard

import net.landevan.libpersonal.features.FeatureSupport
import net.landevan.libpersonal.features.contacts.interactors.SimImportInteractor
import net.landevan.libpersonal.preferences.CloudPreferenceManager
import toothpick.MemberInjector
import toothpick.Scope

/**
 * Fills the injected fields of [WizardActivity] from the given scope.
 */
class `WizardActivity$$MemberInjector` : MemberInjector<WizardActivity> {
    override fun inject(target: WizardActivity, scope: Scope) {
        target.preferenceManager = scope.getInstance(CloudPreferenceManager::class.java)
        target.simImportInteractor = scope.getInstance(SimImportInteractor::class.java)
        target.featureSupport = scope.getInstance(FeatureSupport::class.java)
    }
}
