package net.landevan.cloud.ui.content.video_player

import m.a_2
import m.f_2
import m.g_2

/**
 * Creates the activity and injects its members from the given container.
 */
class `LocalVideoPlayerActivity$$Factory` : a_2<LocalVideoPlayerActivity> {
    private val memberInjector : f_2<LocalVideoPlayerActivity> =
        `LocalVideoPlayerActivity$$MemberInjector`()

    override fun a(container : g_2) : LocalVideoPlayerActivity {
        val scope : g_2 = b(container)
        val activity = LocalVideoPlayerActivity()
        memberInjector.a(activity, scope)
        return activity
    }

    /**
     * The container is returned unchanged, so no separate scope is created for the activity.
     */
    override fun b(container : g_2) : g_2 {
        return container
    }

    override fun b() : Boolean {
        return false
    }

    override fun a() : Boolean {
        return false
    }
}
