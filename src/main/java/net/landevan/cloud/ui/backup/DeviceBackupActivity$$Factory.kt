/*
 * Builds a DeviceBackupActivity for Toothpick. createInstance calls the no-argument constructor
 * and then passes the new activity to the member injector, which fills its fields from the same
 * scope it was given.
 */
package net.landevan.cloud.ui.backup

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `DeviceBackupActivity$$Factory` : Factory<DeviceBackupActivity> {
    override fun createInstance(scope: Scope): DeviceBackupActivity {
        val targetScope = getTargetScope(scope)
        val activity = DeviceBackupActivity()
        memberInjector.inject(activity, targetScope)
        return activity
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation() = false
    override fun hasScopeAnnotation() = false

    private val memberInjector: MemberInjector<DeviceBackupActivity> = `DeviceBackupActivity$$MemberInjector`()
}
