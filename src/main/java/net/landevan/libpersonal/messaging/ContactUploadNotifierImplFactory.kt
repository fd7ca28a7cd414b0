/*
 * Toothpick factory for ContactUploadNotifierImpl. It fetches a NotificationEventSender and an
 * RxBus from the given scope, keeps that scope as the target, and reports no scope or singleton
 * annotation.
 */
package net.landevan.libpersonal.messaging

import toothpick.Factory
import toothpick.Scope
import net.landevan.libcommon.bus.RxBus

class `ContactUploadNotifierImpl$$Factory` : Factory<ContactUploadNotifierImpl> {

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
     * Each call constructs a fresh notifier, which subscribes its own throttle in init.
     */
    override fun createInstance(scope: Scope): ContactUploadNotifierImpl {
        val targetScope = getTargetScope(scope)
        val sender = targetScope.getInstance(NotificationEventSender::class.java)
        val bus = targetScope.getInstance(RxBus::class.java)
        return ContactUploadNotifierImpl(sender, bus)
    }
}
