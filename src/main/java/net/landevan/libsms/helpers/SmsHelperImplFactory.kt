/*
 * Builds an SmsHelperImpl from the Application and RxBus found in the given Toothpick scope. It
 * reports no scope or singleton annotation, and getTargetScope returns the container unchanged, so
 * both dependencies are resolved from the caller's scope.
 */
package net.landevan.libsms.helpers

import android.app.Application
import toothpick.Factory
import toothpick.Scope
import net.landevan.libcommon.bus.RxBus

@Suppress("unused")
class `SmsHelperImpl$$Factory` : Factory<SmsHelperImpl> {
    override fun createInstance(container: Scope): SmsHelperImpl {
        val scoped = getTargetScope(container)
        return SmsHelperImpl(
            scoped.getInstance(Application::class.java),
            scoped.getInstance(RxBus::class.java)
        )
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
