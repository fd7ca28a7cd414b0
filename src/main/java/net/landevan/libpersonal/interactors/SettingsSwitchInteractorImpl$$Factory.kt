/*
 * Builds a SettingsSwitchInteractorImpl by pulling its four constructor dependencies from a
 * Toothpick scope and passing them in constructor order. Both annotation flags report false, and
 * getTargetScope returns the given scope unchanged. Resolution therefore happens in whatever scope
 * the caller supplies, and each createInstance call constructs a new object.
 */
package net.landevan.libpersonal.interactors

import toothpick.Factory
import toothpick.Scope

import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.preferences.BackupPreferenceModel
import net.landevan.libpersonal.preferences.DialogDisplayHelper

class `SettingsSwitchInteractorImpl$$Factory`
    : Factory<SettingsSwitchInteractorImpl> {
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(container: Scope): SettingsSwitchInteractorImpl {
        // Shadows the parameter; since getTargetScope returns its argument, this is the same
        // scope.
        val container = getTargetScope(container)
        val preferenceModel = container.getInstance<BackupPreferenceModel>(BackupPreferenceModel::class.java)
        val networkInfoProvider = container.getInstance<NetworkInfoProvider>(NetworkInfoProvider::class.java)
        val bus = container.getInstance<RxBus>(RxBus::class.java)
        val dialogDisplayHelper =
            container.getInstance<DialogDisplayHelper>(DialogDisplayHelper::class.java)
        return SettingsSwitchInteractorImpl(preferenceModel, networkInfoProvider, bus, dialogDisplayHelper)
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }
}
