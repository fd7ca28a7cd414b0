/*
 * Decides whether a running job must stop by combining the queue pause flag with network and
 * preference checks. At construction it subscribes to SettingsChangedEvent on the bus, and each
 * event sets a flag. checkInterrupted always tests the pause state first. It runs the mobile and
 * roaming checks only once per settings change.
 */
package net.landevan.libpersonal.jobs.interactors

import javax.inject.Inject
import javax.inject.Singleton

import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.features.transfers.queue.QueueStatusModel
import net.landevan.libpersonal.jobs.exceptions.JobInterruptedException
import net.landevan.libpersonal.preferences.BackupPreferenceModel
import net.landevan.libpersonal.preferences.SettingsChangedEvent

@Singleton
class JobInterruptorImpl @Inject constructor(
    bus: RxBus,
    private val preferenceModel: BackupPreferenceModel,
    private val networkInfoProvider: NetworkInfoProvider,
    private val queueStatusModel: QueueStatusModel
) : JobInterruptor {

    // Network restrictions are re-checked only after the settings have changed.
    private var settingsChanged: Boolean = false

    init {
        bus.register(this, SettingsChangedEvent::class.java) { markSettingsChanged() }
    }

    private fun markSettingsChanged() {
        settingsChanged = true
    }

    @Throws(JobInterruptedException::class)
    override fun checkInterrupted() {
        if (queueStatusModel.isPaused) throw JobInterruptedException.createQueuePausedException()
        if (!settingsChanged) return
        // The flag is cleared before the checks run, so even a check that throws uses it up. Later
        // calls skip the network checks until the settings change again.
        settingsChanged = false

        val isTransferOverMobile = networkInfoProvider.isConnectedMobile()
        if (isTransferOverMobile && !preferenceModel.mobileSyncEnabled) {
            throw JobInterruptedException.createMobileDisabledException()
        }

        // Roaming is queried only while on mobile. For example, on mobile with sync enabled but
        // roaming disabled, an active roaming connection throws the roaming exception.
        val isTransferOverRoaming = isTransferOverMobile && networkInfoProvider.isRoaming()
        if (isTransferOverRoaming && !preferenceModel.roamingEnabled) {
            throw JobInterruptedException.createRoamingDisabledException()
        }
    }
}
