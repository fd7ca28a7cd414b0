/*
 * Creates a QueueActivity for Toothpick with its no-argument constructor, then fills its injected
 * fields through the member injector using the caller's scope, reporting no scope or singleton
 * annotation.
 */
package net.landevan.cloud.ui.queue

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `QueueActivity$$Factory` : Factory<QueueActivity> {

    private val memberInjector: MemberInjector<QueueActivity> = `QueueActivity$$MemberInjector`()

    override fun createInstance(container: Scope): QueueActivity {
        val scope = getTargetScope(container)
        val activity = QueueActivity()
        memberInjector.inject(activity, scope)
        return activity
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
