/*
 * Fills an OnUpgradeReceiver's preference manager and content monitor from a Toothpick scope.
 */
package net.landevan.cloud.receivers

import toothpick.MemberInjector
import toothpick.Scope
import net.landevan.libpersonal.monitorservice.ContentMonitor
import net.landevan.libpersonal.preferences.CloudPreferenceManager

class `OnUpgradeReceiver$$MemberInjector` : MemberInjector<OnUpgradeReceiver> {
    /**
     * Overwrites both fields on every call with what the scope resolves.
     */
    override fun inject(target: OnUpgradeReceiver, scope: Scope) {
        target.preferenceManager = scope.getInstance(CloudPreferenceManager::class.java)
        target.contentMonitor = scope.getInstance(ContentMonitor::class.java)
    }
}
