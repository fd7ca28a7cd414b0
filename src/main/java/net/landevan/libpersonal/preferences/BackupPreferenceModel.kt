/*
 * Holds the backup settings in memory as one shared singleton, and derives a network-mode code
 * from the mobile-sync and roaming flags. The JVM-renamed accessors enabledNetwork, silentSync and
 * contactAutoBackupEnabled read or write the same backing values as getEnabledNetwork,
 * isSilentSync and isContactAutoBackupEnabled, so the two forms cannot disagree.
 */
package net.landevan.libpersonal.preferences

import javax.inject.Inject
import javax.inject.Singleton

import net.landevan.libcommon.annotations.Data

@Singleton
class BackupPreferenceModel @Inject constructor(
) {

    var photosEnabled: Boolean = false
    var videosEnabled: Boolean = false
    var audioEnabled: Boolean = false
    var locationEnabled: Boolean = false
    var mobileSyncEnabled: Boolean = false
    var roamingEnabled: Boolean = false
    var isContactAutoBackupEnabled: Boolean = false
    var isSilentSync: Boolean = false

    // network mode code derived from the mobile sync and roaming flags
    fun getEnabledNetwork(): Int {
        // Mobile sync with roaming gives 3, and mobile sync alone gives 1. Roaming without mobile
        // sync falls to 0, so the roaming flag has no effect on its own.
        return when {
            mobileSyncEnabled && roamingEnabled -> {
                3
            }
            mobileSyncEnabled && !roamingEnabled -> {
                1
            }
            else -> {
                0
            }
        }
    }

    /**
     * The same network code as getEnabledNetwork, in the property form the settings screen reads.
     */
    val enabledNetwork: Int
        @JvmName("enabledNetworkValue") get() = getEnabledNetwork()

    var silentSync: Boolean
        get() = isSilentSync
        @JvmName("silentSyncValue") set(value) {
            isSilentSync = value
        }

    var contactAutoBackupEnabled: Boolean
        get() = isContactAutoBackupEnabled
        @JvmName("contactAutoBackupEnabledValue") set(value) {
            isContactAutoBackupEnabled = value
        }

    override fun toString(): String {
        // Location, mobile, roaming, contact and silent-sync flags are left out, and the network
        // appears only through its code.
        return "BackupPreferenceModel(photosEnabled=$photosEnabled, videosEnabled=$videosEnabled, audioEnabled=$audioEnabled, network=${Data.getString(getEnabledNetwork())})"
    }
}
