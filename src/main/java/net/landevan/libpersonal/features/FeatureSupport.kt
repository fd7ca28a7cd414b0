/*
 * The app's feature switches for one build, each a plain boolean with no default, so every
 * implementation has to answer each of them.
 */
package net.landevan.libpersonal.features

/**
 * What this build of the app offers; the app binds its implementation.
 */
interface FeatureSupport {
    /**
     * Separate from supportsMessages and isMessageBackupSupported, so an implementation can answer
     * the three differently.
     */
    fun isSmsSupported(): Boolean

    /** Whether this build has SMS, that is whether the phone does (the backup and restore screens offer messages then). */
    fun supportsMessages(): Boolean

    fun isMessageBackupSupported(): Boolean

    /** Password login (false) or the server's OAuth sign-in page (true). */
    fun isOAuthEnabled(): Boolean

    /** Automatic backup. */
    fun isSupported(): Boolean

    /**
     * Backup and restore are independent switches, so a build can offer one without the other.
     */
    fun isBackupSupported(): Boolean

    fun isRestoreSupported(): Boolean

    fun isShareSupported(): Boolean

    fun isRenameSupported(): Boolean

    fun isCollectionsSupported(): Boolean

    fun isFilteringSupported(): Boolean

    fun isSearchByNameSupported(): Boolean

    /** The transfer queue screen in the navigation drawer. */
    fun isTransfersSupported(): Boolean

    /** The saved contacts screen in the navigation drawer. */
    fun isContactsSupported(): Boolean

    /** Default of the silent upload setting: no progress notifications while uploading. */
    fun suppressNotification(): Boolean

    /** The same default as [suppressNotification]. */
    val isSilentUpload: Boolean
}
