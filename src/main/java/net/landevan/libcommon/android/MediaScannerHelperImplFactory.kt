package net.landevan.libcommon.android

import android.app.Application
import di.Container
import di.Factory

class `MediaScannerHelperImpl$$Factory`: Factory<MediaScannerHelperImpl> {
    /**
     * Not a singleton, so every lookup builds a new helper around the same Application.
     */
    override val isSingleton get() = false
    override val isLazy get() = false
    /**
     * The factory adds no scope of its own and resolves from the container it was given.
     */
    override fun scope(container: Container): Container = container
    /**
     * Needs an Application already bound in the container, or the lookup fails.
     */
    override fun create(container: Container) =
            MediaScannerHelperImpl(scope(container).get(Application::class.java))
}
