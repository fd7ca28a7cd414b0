/*
 * Builds RestoreActivity instances for Toothpick. createInstance calls the no-argument
 * constructor, then fills the injected fields through the member injector created once in init.
 * Both scope flags return false, so the factory ties instances to no particular scope.
 */
package net.landevan.cloud.ui.restore

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `RestoreActivity$$Factory`: Factory<RestoreActivity> {

    // ----------------------------------------------------------------------
    // MEMBERS
    // ----------------------------------------------------------------------
    @JvmField
    val memberInjector: MemberInjector<RestoreActivity>

    // ----------------------------------------------------------------------
    // CONSTRUCTORS
    // ----------------------------------------------------------------------
    init {
        memberInjector = `RestoreActivity$$MemberInjector`()
    }

    // ----------------------------------------------------------------------
    // METHODS
    // ----------------------------------------------------------------------
    override fun getTargetScope(scope: Scope): Scope {
        // Returns the passed scope unchanged, so injection uses whatever scope the caller
        // supplies.
        return scope
    }

    override fun createInstance(scope: Scope): RestoreActivity {
        val targetScope = getTargetScope(scope)
        val result = RestoreActivity()
        // Fields are filled before the instance is returned, so callers never see it with
        // presenter or adapter unset.
        memberInjector.inject(result, targetScope)
        return result
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
