package net.landevan.cloud.ui.splash

/**
 * Interface for customized splash screens.
 *
 */
interface ISplashCustomization {

    /**
     * Check if splash needs special treatment.
     *
     * @return true if customized, false otherwise.
     */
    fun isCustomized(): Boolean

    /**
     * Run a customized splash.
     */
    fun run()
}
