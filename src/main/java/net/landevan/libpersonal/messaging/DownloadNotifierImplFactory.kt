/*
 * Toothpick factory for DownloadNotifierImpl. It resolves the sender, the resource provider and
 * the bus from the passed scope and hands them to the constructor in that order. It keeps the
 * scope as target and reports no scope or singleton annotation.
 */
package net.landevan.libpersonal.messaging

import toothpick.Factory
import toothpick.Scope
import net.landevan.libcommon.bus.RxBus

class `DownloadNotifierImpl$$Factory` : Factory<DownloadNotifierImpl> {

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    /**
     * Each call creates a new notifier with its own throttler and subscription.
     */
    override fun createInstance(scope: Scope): DownloadNotifierImpl {
        val targetScope = getTargetScope(scope)
        val sender = targetScope.getInstance(NotificationEventSender::class.java)
        val provider = targetScope.getInstance(AppResourceProvider::class.java)
        val bus = targetScope.getInstance(RxBus::class.java)
        return DownloadNotifierImpl(sender, provider, bus)
    }
}
