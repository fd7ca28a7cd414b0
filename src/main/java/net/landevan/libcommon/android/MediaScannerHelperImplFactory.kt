/*
 * Toothpick factory for MediaScannerHelperImpl that declares no scope or singleton annotation, so
 * every createInstance call builds a new helper.
 */
package net.landevan.libcommon.android

import android.app.Application
import toothpick.Factory
import toothpick.Scope

class `MediaScannerHelperImpl$$Factory`: Factory<MediaScannerHelperImpl> {
    override fun hasProvidesSingletonInScopeAnnotation() = false
    override fun hasScopeAnnotation() = false
    /**
     * Returns the given container unchanged, so Application is resolved from the caller's own
     * scope.
     */
    override fun getTargetScope(container: Scope): Scope = container
    override fun createInstance(container: Scope) =
            MediaScannerHelperImpl(getTargetScope(container).getInstance(Application::class.java))
}
