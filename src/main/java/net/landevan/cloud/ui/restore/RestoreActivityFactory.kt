package net.landevan.cloud.ui.restore

import m.a_2
import m.f_2
import m.g_2

class `RestoreActivity$$Factory`: a_2<RestoreActivity> {

    // ----------------------------------------------------------------------
    // MEMBERS
    // ----------------------------------------------------------------------
    @JvmField
    val memberInjector: f_2<RestoreActivity>

    // ----------------------------------------------------------------------
    // CONSTRUCTORS
    // ----------------------------------------------------------------------
    init {
        memberInjector = `RestoreActivity$$MemberInjector`()
    }

    // ----------------------------------------------------------------------
    // METHODS
    // ----------------------------------------------------------------------
    override fun b(scope: g_2): g_2 {
        return scope
    }

    /**
     * Builds the activity, then injects its fields in the scope that b returns, which is the one
     * passed in.
     */
    override fun a(scope: g_2): RestoreActivity {
        val targetScope = b(scope)
        val result = RestoreActivity()
        memberInjector.a(result, targetScope)
        return result
    }

    /**
     * Both flags stay false for this type.
     */
    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }
}
