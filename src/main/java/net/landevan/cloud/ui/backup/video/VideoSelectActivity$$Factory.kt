package net.landevan.cloud.ui.backup.video

import m.a_2
import m.f_2
import m.g_2

/**
 * Builds the activity with a plain constructor, then fills its injected fields from the given
 * container.
 */
class `VideoSelectActivity$$Factory` : a_2<VideoSelectActivity> {

    var memberInjector: f_2<VideoSelectActivity> = `VideoSelectActivity$$MemberInjector`()

    override fun a(container: g_2): VideoSelectActivity {
        val scope = b(container)
        val instance = VideoSelectActivity()
        memberInjector.a(instance, scope)
        return instance
    }

    /**
     * Both flags return false, so this factory asks for no special scope or caching.
     */
    override fun a(): Boolean = false

    /**
     * No own scope: members are resolved in the caller's container.
     */
    override fun b(container: g_2): g_2 {
        return container
    }

    override fun b(): Boolean = false
}
