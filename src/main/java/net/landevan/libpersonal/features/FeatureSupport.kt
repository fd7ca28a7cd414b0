package net.landevan.libpersonal.features

/**
 * What this build of the app offers; the app binds its implementation.
 */
interface FeatureSupport {
    fun isSmsSupported(): Boolean
}
