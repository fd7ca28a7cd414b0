/*
 * Sets the four @Inject fields of DeviceRestoreActivity from a Toothpick scope. Toothpick.inject
 * in onCreate reaches it, and it must run before those lateinit fields are read.
 */
package net.landevan.cloud.ui.restore.device

import android.os.Handler

import toothpick.MemberInjector
import toothpick.Scope

import net.landevan.libcommon.bus.RxBus

class `DeviceRestoreActivity$$MemberInjector` : MemberInjector<DeviceRestoreActivity> {
    
    /**
     * Each field is looked up by class in the scope chain that onCreate opened.
     */
    override fun inject(target: DeviceRestoreActivity, scope: Scope) {
        target.presenter = scope.getInstance(DeviceRestorePresenter::class.java)
        target.deviceRestoreAdapter = scope.getInstance(DeviceRestoreAdapter::class.java)
        target.bus = scope.getInstance(RxBus::class.java)
        target.handler = scope.getInstance(Handler::class.java)
    }
}
