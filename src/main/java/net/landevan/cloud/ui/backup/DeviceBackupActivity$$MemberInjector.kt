/*
 * Fills the injected fields of a DeviceBackupActivity. The BaseNavigationActivity injector runs
 * first and sets the inherited members. Then the adapter and presenter are looked up in the given
 * scope.
 */
package net.landevan.cloud.ui.backup

import net.landevan.cloud.ui.base.BaseNavigationActivity
import net.landevan.cloud.ui.base.`BaseNavigationActivity$$MemberInjector`
import toothpick.MemberInjector
import toothpick.Scope

class `DeviceBackupActivity$$MemberInjector` : MemberInjector<DeviceBackupActivity> {
    override fun inject(target: DeviceBackupActivity, scope: Scope) {
        parentInjector.inject(target, scope)
        target.adapter = scope.getInstance(DeviceBackupAdapter::class.java)
        target.presenter = scope.getInstance(DeviceBackupPresenter::class.java)
    }

    private val parentInjector: MemberInjector<BaseNavigationActivity> = `BaseNavigationActivity$$MemberInjector`()
}
