package net.landevan.cloud.ui.content.filter

import m.a_2
import m.f_2
import m.g_2

class `GridFilterActivity$$Factory` : a_2<GridFilterActivity> {
    @JvmField
    var memberInjector: f_2<GridFilterActivity> = `GridFilterActivity$$MemberInjector`()

    override fun a(container: g_2): GridFilterActivity {
        // b returns the container unchanged, so the instance is injected from the caller's
        // container.
        val preparedContainer = b(container)
        val instance = GridFilterActivity()
        memberInjector.a(instance, preparedContainer)
        return instance
    }

    override fun b(container: g_2): g_2 {
        return container
    }

    /**
     * Both flags are false, so no scope or singleton handling applies to this factory.
     */
    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }
}
