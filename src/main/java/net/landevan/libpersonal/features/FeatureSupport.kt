package net.landevan.libpersonal.features

/**
 * What this build of the app offers; the app binds its implementation.
 */
interface FeatureSupport {
    fun isSmsSupported(): Boolean

    fun isOAuthEnabled(): Boolean

    /**
     * Whether the first-run wizard may turn media auto backup on.
     */
    fun isSupported(): Boolean

    fun isShareSupported(): Boolean

    fun isRestoreSupported(): Boolean

    fun isRenameSupported(): Boolean

    fun isCollectionsSupported(): Boolean

    /**
     * Whether the transfer queue screen is offered in the drawer.
     */
    fun isTransfersSupported(): Boolean

    /**
     * Whether the saved contacts screen is offered in the drawer.
     */
    fun isSavedContactsSupported(): Boolean
}
