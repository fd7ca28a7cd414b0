package net.landevan.libpersonal.interactors

import m.a_2
import m.g_2

import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.preferences.BackupPreferenceModel
import net.landevan.libpersonal.preferences.DialogDisplayHelper

class `SettingsSwitchInteractorImpl$$Factory`
    : a_2<SettingsSwitchInteractorImpl> {
    // Both flags return false for this factory.
    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }

    // Pulls each dependency from the container and passes them in the constructor's order.
    override fun a(container: g_2): SettingsSwitchInteractorImpl {
        // b returns the container unchanged, so the same container serves every dependency.
        val container = b(container)
        val preferenceModel = container.a<BackupPreferenceModel>(BackupPreferenceModel::class.java)
        val networkInfoProvider = container.a<NetworkInfoProvider>(NetworkInfoProvider::class.java)
        val bus = container.a<RxBus>(RxBus::class.java)
        val dialogDisplayHelper =
            container.a<DialogDisplayHelper>(DialogDisplayHelper::class.java)
        return SettingsSwitchInteractorImpl(preferenceModel, networkInfoProvider, bus, dialogDisplayHelper)
    }

    override fun b(container: g_2): g_2 {
        return container
    }
}
