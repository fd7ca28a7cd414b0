package net.landevan.libpersonal.jobs.network

import android.app.Application

import m.a_2
import m.g_2

import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.features.transfers.queue.QueueStatusModel
import net.landevan.libpersonal.interactors.SettingsSwitchInteractor
import net.landevan.libpersonal.interactors.StateInteractor
import net.landevan.libpersonal.monitorservice.model.SyncStateModel

class `CloudNetworkUtilImpl$$Factory` : a_2<CloudNetworkUtilImpl> {
    override fun a(cb: g_2): CloudNetworkUtilImpl {
        // Dependencies are resolved from cb.a() instead of cb directly, the same scope that b
        // returns.
        val target = b(cb)
        // The argument order must match the constructor: application, bus, settings switch, sync
        // state, state interactor, queue status.
        return CloudNetworkUtilImpl(
                target.a(Application::class.java),
                target.a(RxBus::class.java),
                target.a(SettingsSwitchInteractor::class.java),
                target.a(SyncStateModel::class.java),
                target.a(StateInteractor::class.java),
                target.a(QueueStatusModel::class.java)
        )
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return true
    }

    override fun b(cb: g_2): g_2 {
        return cb.a()
    }

}
