/*
 * Builds an SmsUploadNotifierImpl for Toothpick from a NotificationEventSender and an RxBus
 * resolved in the incoming scope. It reports no scope or singleton annotation, and the target
 * scope is that same scope.
 */
package net.landevan.libpersonal.messaging

import toothpick.Factory
import toothpick.Scope

import net.landevan.libcommon.bus.RxBus

class `SmsUploadNotifierImpl$$Factory` : Factory<SmsUploadNotifierImpl> {
    override fun createInstance(scope: Scope): SmsUploadNotifierImpl {
        val targetScope = getTargetScope(scope)
        // Both lookups use the scope returned by getTargetScope, which is the one passed in.
        val sender = targetScope.getInstance(NotificationEventSender::class.java)
        val bus = targetScope.getInstance(RxBus::class.java)
        return SmsUploadNotifierImpl(sender, bus)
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
