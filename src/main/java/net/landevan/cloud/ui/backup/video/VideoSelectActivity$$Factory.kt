/*
 * Builds a VideoSelectActivity for Toothpick. createInstance calls the no-argument constructor,
 * then passes the new activity to the member injector so its injected fields are filled from the
 * given scope, which getTargetScope returns unchanged.
 */
package net.landevan.cloud.ui.backup.video

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `VideoSelectActivity$$Factory` : Factory<VideoSelectActivity> {

    var memberInjector: MemberInjector<VideoSelectActivity> = `VideoSelectActivity$$MemberInjector`()

    override fun createInstance(container: Scope): VideoSelectActivity {
        val scope = getTargetScope(container)
        val instance = VideoSelectActivity()
        memberInjector.inject(instance, scope)
        return instance
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun hasScopeAnnotation(): Boolean = false
}
