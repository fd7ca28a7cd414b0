/*
 * Toothpick factory that builds a DeviceRestoreActivity with its no-argument constructor and fills
 * its @Inject fields through the member injector, using the scope it receives unchanged.
 */
package net.landevan.cloud.ui.restore.device

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `DeviceRestoreActivity$$Factory` : Factory<DeviceRestoreActivity> {
    private val memberInjector: MemberInjector<DeviceRestoreActivity> = `DeviceRestoreActivity$$MemberInjector`()
    
    override fun createInstance(scope: Scope): DeviceRestoreActivity {
        val scope = getTargetScope(scope)
        val target = DeviceRestoreActivity()
        memberInjector.inject(target, scope)
        return target
    }
    
    /**
     * Together with hasScopeAnnotation, reports that the activity is neither bound to a scope nor
     * kept as a singleton.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
    
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
    
    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
