/*
 * Fills the monitor's three lateinit fields (bus, network info provider, cancel interactor) from
 * the given scope; it must run before the monitor's subscription or onReceive reads any of them.
 */
package net.landevan.libpersonal.network

import toothpick.MemberInjector
import toothpick.Scope
import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.interactors.CancelInteractor

class `NetworkStateMonitor$$MemberInjector` : MemberInjector<NetworkStateMonitor> {

    override fun inject(networkStateMonitor: NetworkStateMonitor, scope: Scope) {
        networkStateMonitor.bus = scope.getInstance(RxBus::class.java)
        networkStateMonitor.networkInfoProvider = scope.getInstance(NetworkInfoProvider::class.java)
        networkStateMonitor.cancelUseCase = scope.getInstance(CancelInteractor::class.java)
    }
}
