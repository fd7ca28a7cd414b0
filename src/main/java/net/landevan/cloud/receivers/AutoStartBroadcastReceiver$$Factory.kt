/*
 * Gives Toothpick an AutoStartBroadcastReceiver whose preference manager and content monitor are
 * filled in from the requesting scope right after construction. Nothing is scoped or cached.
 */
package net.landevan.cloud.receivers

import toothpick.Factory
import toothpick.Scope

/** Unscoped factory: the receiver is made by the system; its fields come from the member injector. */
class `AutoStartBroadcastReceiver$$Factory` : Factory<AutoStartBroadcastReceiver> {
    override fun createInstance(scope: Scope): AutoStartBroadcastReceiver =
        AutoStartBroadcastReceiver().also { `AutoStartBroadcastReceiver$$MemberInjector`().inject(it, getTargetScope(scope)) }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
