package net.landevan.libpersonal.features

/**
 * What this build of the app offers; the app binds its implementation.
 */
interface FeatureSupport {
    fun isSmsSupported(): Boolean

    /**
     * Whether the backup and restore screens list a messages category.
     */
    fun supportsMessages(): Boolean

    /**
     * Whether local messages are counted for a backup.
     */
    fun isMessageBackupSupported(): Boolean
}
