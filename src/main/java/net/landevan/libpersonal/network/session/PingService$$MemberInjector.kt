package net.landevan.libpersonal.network.session

import m.MemberInjector
import m.Scope

class `PingService$$MemberInjector` : MemberInjector<PingService> {
    override fun inject(instance: PingService, scope: Scope) {
        // Replaces any earlier value each time the instance is injected.
        instance.pingUseCase = scope.getInstance(PingUseCase::class.java)
    }
}
