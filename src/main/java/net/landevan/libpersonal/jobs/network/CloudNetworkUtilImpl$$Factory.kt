/*
 * Builds CloudNetworkUtilImpl for the Toothpick injector by pulling its six dependencies out of
 * the root scope and passing them to the constructor. createInstance calls getTargetScope rather
 * than using cb directly, so the lookups happen in the same scope that getTargetScope reports.
 */
package net.landevan.libpersonal.jobs.network

import android.app.Application

import toothpick.Factory
import toothpick.Scope

import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.features.transfers.queue.QueueStatusModel
import net.landevan.libpersonal.interactors.SettingsSwitchInteractor
import net.landevan.libpersonal.interactors.StateInteractor
import net.landevan.libpersonal.monitorservice.model.SyncStateModel

class `CloudNetworkUtilImpl$$Factory` : Factory<CloudNetworkUtilImpl> {
    override fun createInstance(cb: Scope): CloudNetworkUtilImpl {
        // Dependencies are resolved from cb.rootScope instead of cb directly, the same scope that b
        // returns.
        val target = getTargetScope(cb)
        // Argument order must follow the constructor's parameters, and each of these types has to
        // be obtainable from the root scope.
        return CloudNetworkUtilImpl(
                target.getInstance(Application::class.java),
                target.getInstance(RxBus::class.java),
                target.getInstance(SettingsSwitchInteractor::class.java),
                target.getInstance(SyncStateModel::class.java),
                target.getInstance(StateInteractor::class.java),
                target.getInstance(QueueStatusModel::class.java)
        )
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return true
    }

    override fun getTargetScope(cb: Scope): Scope {
        return cb.rootScope
    }

}
