/*
 * Builds NotificationService for Toothpick by resolving each constructor dependency by type from
 * the given scope. Both annotation flags are false and the container scope is used as is, so
 * nothing here keeps the instance as a singleton.
 */
package net.landevan.cloud.messaging

import android.app.Application
import android.app.NotificationManager
import android.content.SharedPreferences
import android.os.Handler
import toothpick.Scope
import toothpick.Factory
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.features.FeatureSupport
import net.landevan.libpersonal.features.transfers.TransferProgressModel
import net.landevan.libpersonal.interactors.StateInteractor
import net.landevan.libpersonal.messaging.notifications.ChannelNameProvider

class `NotificationService$$Factory` : Factory<NotificationService> {
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun createInstance(container: Scope): NotificationService {
        val scopedContainer = getTargetScope(container)
        // Each call constructs a new NotificationService, and its init block registers another set
        // of bus handlers and recreates channels. The arguments are positional and must follow the
        // constructor's parameter order.
        return NotificationService(
                scopedContainer.getInstance(NotificationManager::class.java),
                scopedContainer.getInstance(Application::class.java),
                scopedContainer.getInstance(RxBus::class.java),
                scopedContainer.getInstance(Handler::class.java),
                scopedContainer.getInstance(SharedPreferences::class.java),
                scopedContainer.getInstance(TransferProgressModel::class.java),
                scopedContainer.getInstance(StateInteractor::class.java),
                scopedContainer.getInstance(FeatureSupport::class.java),
                scopedContainer.getInstance(ChannelNameProvider::class.java)
        )
    }
}
