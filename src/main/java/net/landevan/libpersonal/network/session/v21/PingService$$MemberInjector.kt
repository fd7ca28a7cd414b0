/*
 * Sets a PingService's pingUseCase to the PingUseCase that the given scope resolves.
 */
package net.landevan.libpersonal.network.session.v21

import net.landevan.libpersonal.network.session.PingUseCase
import toothpick.MemberInjector
import toothpick.Scope

class `PingService$$MemberInjector` : MemberInjector<PingService> {
    override fun inject(instance: PingService, scope: Scope) {
        instance.pingUseCase = scope.getInstance(PingUseCase::class.java)
    }
}
