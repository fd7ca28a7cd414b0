/*
 * Fills the injected pingUseCase field of PingService by asking the given scope for a PingUseCase.
 */
package net.landevan.libpersonal.network.session

import toothpick.MemberInjector
import toothpick.Scope

class `PingService$$MemberInjector` : MemberInjector<PingService> {
    override fun inject(instance: PingService, scope: Scope) {
        instance.pingUseCase = scope.getInstance(PingUseCase::class.java)
    }
}
