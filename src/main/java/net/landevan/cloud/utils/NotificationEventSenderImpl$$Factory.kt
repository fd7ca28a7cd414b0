/*
 * Toothpick factory for the notification sender. It reports the class as scoped and resolves it
 * from the root scope, whichever scope asks.
 */
package net.landevan.cloud.utils

import android.app.Application
import toothpick.Factory
import toothpick.Scope
import net.landevan.libcommon.bus.RxBus

internal class `NotificationEventSenderImpl$$Factory` : Factory<NotificationEventSenderImpl> {

    override fun hasScopeAnnotation(): Boolean {
        return true;
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false;
    }

    /**
     * Builds the instance from the scope returned by scope.rootScope, not from the scope that was passed
     * in.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope.rootScope
    }

    /**
     * Both constructor arguments come from the root scope that getTargetScope returns, even though
     * the variable is named childScope.
     */
    override fun createInstance(scope: Scope): NotificationEventSenderImpl {
        val childScope = getTargetScope(scope)
        val application = childScope.getInstance(Application::class.java)
        val bus = childScope.getInstance(RxBus::class.java)
        return NotificationEventSenderImpl(application, bus)
    }
}
