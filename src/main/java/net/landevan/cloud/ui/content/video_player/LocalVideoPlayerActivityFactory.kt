/*
 * Builds LocalVideoPlayerActivity instances for Toothpick: createInstance takes the target scope,
 * constructs the activity and fills its injected fields through the member injector before
 * returning it.
 */
package net.landevan.cloud.ui.content.video_player

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `LocalVideoPlayerActivity$$Factory` : Factory<LocalVideoPlayerActivity> {
    /**
     * One injector is created per factory and reused for every instance.
     */
    private val memberInjector : MemberInjector<LocalVideoPlayerActivity> =
        `LocalVideoPlayerActivity$$MemberInjector`()

    override fun createInstance(container : Scope) : LocalVideoPlayerActivity {
        val scope : Scope = getTargetScope(container)
        val activity = LocalVideoPlayerActivity()
        memberInjector.inject(activity, scope)
        return activity
    }

    override fun getTargetScope(container : Scope) : Scope {
        // The given scope is used unchanged, in line with hasScopeAnnotation returning false.
        return container
    }

    override fun hasScopeAnnotation() : Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation() : Boolean {
        return false
    }
}
