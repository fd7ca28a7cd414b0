package net.landevan.cloud.ui.splash

import javax.inject.Inject

/**
 * Default implementation for customization.
 *
 * This implementation does nothing.
 *
 */
class SplashCustomization @Inject constructor() : ISplashCustomization {

    /**
     * Always false, so SplashActivity always takes its own login, wizard or dashboard route.
     */
    override fun isCustomized(): Boolean {
        return false
    }

    override fun run() {
    }
}
