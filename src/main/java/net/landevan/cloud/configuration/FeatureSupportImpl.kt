/*
 * Answers the app's feature questions with fixed values, except the three message-related ones,
 * which all follow whether the device reports telephony.
 */
package net.landevan.cloud.configuration

import javax.inject.Inject
import javax.inject.Singleton
import net.landevan.libpersonal.features.DeviceFeatureSupport
import net.landevan.libpersonal.features.FeatureSupport

/**
 * What this app offers: every screen and action, password login, automatic backup with progress
 * notifications, and SMS wherever the phone has telephony.
 */
@Singleton
class FeatureSupportImpl @Inject constructor(private val deviceFeatureSupport: DeviceFeatureSupport) : FeatureSupport {

    /**
     * The device is asked on every call; the answer is not stored.
     */
    override fun isSmsSupported() = deviceFeatureSupport.hasTelephony()

    /**
     * Message screens and message backup both follow SMS support, so on a device without telephony
     * all three report false together.
     */
    override fun supportsMessages() = isSmsSupported()

    override fun isMessageBackupSupported() = isSmsSupported()

    override fun isOAuthEnabled() = false

    override fun isSupported() = true

    override fun isBackupSupported() = true

    override fun isRestoreSupported() = true

    override fun isShareSupported() = true

    override fun isRenameSupported() = true

    override fun isCollectionsSupported() = true

    override fun isFilteringSupported() = true

    override fun isSearchByNameSupported() = true

    override fun isTransfersSupported() = true

    override fun isContactsSupported() = true

    /**
     * isSilentUpload reads this value, so both report false and uploads keep their notifications.
     */
    override fun suppressNotification() = false

    override val isSilentUpload: Boolean
        get() = suppressNotification()
}
