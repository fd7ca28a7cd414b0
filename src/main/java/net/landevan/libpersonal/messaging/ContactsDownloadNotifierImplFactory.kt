/*
 * Toothpick factory for ContactsDownloadNotifierImpl. It resolves a NotificationEventSender and an
 * RxBus from the passed scope, uses that scope unchanged as the target, and declares no scope or
 * singleton annotation.
 */
package net.landevan.libpersonal.messaging

import toothpick.Factory
import toothpick.Scope
import net.landevan.libcommon.bus.RxBus

class `ContactsDownloadNotifierImpl$$Factory` : Factory<ContactsDownloadNotifierImpl> {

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
     * Each call builds a new notifier instance from the scope's dependencies.
     */
    override fun createInstance(scope: Scope): ContactsDownloadNotifierImpl {
        val targetScope = getTargetScope(scope)
        val sender = targetScope.getInstance(NotificationEventSender::class.java)
        val bus = targetScope.getInstance(RxBus::class.java)
        return ContactsDownloadNotifierImpl(sender, bus)
    }
}
