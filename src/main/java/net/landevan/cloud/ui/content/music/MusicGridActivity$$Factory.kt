/*
 * Toothpick factory for MusicGridActivity. It constructs the activity and then fills its injected
 * fields through the matching member injector before returning it. It declares no scope or
 * singleton annotation.
 */
package net.landevan.cloud.ui.content.music

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `MusicGridActivity$$Factory` : Factory<MusicGridActivity> {

    private val memberInjector: MemberInjector<MusicGridActivity> = `MusicGridActivity$$MemberInjector`()

    override fun createInstance(container: Scope?): MusicGridActivity {
        // The target scope is simply the caller's scope.
        val childContainer = getTargetScope(container)
        val instance = MusicGridActivity()

        // Fields are injected after construction, so the activity's lateinit properties cannot be
        // read in its constructor.
        memberInjector.inject(instance, childContainer)

        return instance
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope?): Scope? {
        return container
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

}
