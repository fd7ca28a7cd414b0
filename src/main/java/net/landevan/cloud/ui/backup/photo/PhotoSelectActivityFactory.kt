package net.landevan.cloud.ui.backup.photo

import m.a_2
import m.f_2
import m.g_2

/**
 * Builds the activity and fills its injected fields from the given container, with no scope of its
 * own.
 */
class `PhotoSelectActivity$$Factory` : a_2<PhotoSelectActivity> {

    override fun a(container: g_2): PhotoSelectActivity {
        val actualContainer = b(container)
        val component = PhotoSelectActivity()
        memberInjector.a(component, actualContainer)
        return component
    }

    /**
     * Returns the container unchanged, so the activity resolves from its parent.
     */
    override fun b(container: g_2): g_2 {
        return container
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }

    protected var memberInjector: f_2<PhotoSelectActivity> = `PhotoSelectActivity$$MemberInjector`()
}
