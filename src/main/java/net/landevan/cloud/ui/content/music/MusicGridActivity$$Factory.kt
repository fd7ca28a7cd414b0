package net.landevan.cloud.ui.content.music

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

/**
 * Creates the activity and fills its injected fields from the given scope.
 */
class `MusicGridActivity$$Factory` : Factory<MusicGridActivity> {

    private val memberInjector: MemberInjector<MusicGridActivity> = `MusicGridActivity$$MemberInjector`()

    override fun a(container: Scope?): MusicGridActivity {
        // The scope is returned unchanged, so members are injected from the caller's scope.
        val childContainer = b(container)
        val instance = MusicGridActivity()

        memberInjector.inject(instance, childContainer)

        return instance
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(container: Scope?): Scope? {
        return container
    }

    override fun b(): Boolean {
        return false
    }

}
