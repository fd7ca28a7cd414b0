/*
 * Gives Toothpick an OnUpgradeReceiver whose preference manager and content monitor are filled in
 * from the requesting scope before it is returned. Nothing is kept between requests.
 */
package net.landevan.cloud.receivers

import toothpick.Factory
import toothpick.Scope

/** Unscoped factory: the receiver is made by the system; its fields come from the member injector. */
class `OnUpgradeReceiver$$Factory` : Factory<OnUpgradeReceiver> {
    override fun createInstance(scope: Scope): OnUpgradeReceiver =
        OnUpgradeReceiver().also { `OnUpgradeReceiver$$MemberInjector`().inject(it, getTargetScope(scope)) }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
