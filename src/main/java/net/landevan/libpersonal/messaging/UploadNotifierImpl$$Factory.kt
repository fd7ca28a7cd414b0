/*
 * Builds an UploadNotifierImpl for Toothpick by resolving its five dependencies from the incoming
 * scope and passing them to the constructor in order. The four dependencies after the sender are
 * resolved as a resource provider, configuration and notification service. It reports no scope or
 * singleton annotation, and getTargetScope returns the scope unchanged.
 */
package net.landevan.libpersonal.messaging

import toothpick.Factory
import toothpick.Scope

import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.messaging.notifications.INotificationService

class `UploadNotifierImpl$$Factory` : Factory<UploadNotifierImpl> {
    override fun createInstance(scope: Scope): UploadNotifierImpl {
        val targetScope = getTargetScope(scope)
        val sender = targetScope.getInstance(NotificationEventSender::class.java)
        val bus = targetScope.getInstance(RxBus::class.java)
        val provider = targetScope.getInstance(AppResourceProvider::class.java)
        val configuration = targetScope.getInstance(IConfiguration::class.java)
        val service = targetScope.getInstance(INotificationService::class.java)
        // The argument order must match the constructor: sender, bus, provider, configuration,
        // service.
        return UploadNotifierImpl(sender, bus, provider, configuration, service)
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
