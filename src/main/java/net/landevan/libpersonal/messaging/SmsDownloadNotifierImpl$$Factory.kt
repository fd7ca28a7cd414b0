/*
 * Builds an SmsDownloadNotifierImpl for Toothpick by resolving a NotificationEventSender and an
 * RxBus from the scope it is given. It reports no scope or singleton annotation, and the target
 * scope is the incoming scope unchanged.
 */
package net.landevan.libpersonal.messaging

import toothpick.Factory
import toothpick.Scope

import net.landevan.libcommon.bus.RxBus

class `SmsDownloadNotifierImpl$$Factory` : Factory<SmsDownloadNotifierImpl> {
    override fun createInstance(scope: Scope): SmsDownloadNotifierImpl {
        val targetScope = getTargetScope(scope)
        // Both dependencies come from the same scope that getTargetScope returned.
        val sender = targetScope.getInstance(NotificationEventSender::class.java)
        val bus = targetScope.getInstance(RxBus::class.java)
        return SmsDownloadNotifierImpl(sender, bus)
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
