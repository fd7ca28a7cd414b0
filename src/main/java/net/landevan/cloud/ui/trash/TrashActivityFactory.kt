/*
 * Builds a TrashActivity by calling its constructor and then running the member injector on it.
 * The scope passed in is used as the target scope unchanged, since no scope or singleton
 * annotation is reported.
 */
package net.landevan.cloud.ui.trash

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `TrashActivity$$Factory` : Factory<TrashActivity> {
    @JvmField
    var memberInjector: MemberInjector<TrashActivity> = `TrashActivity$$MemberInjector`()

    override fun createInstance(scope: Scope): TrashActivity {
        val scope = getTargetScope(scope)
        val member = TrashActivity()
        memberInjector.inject(member, scope)
        return member
    }

    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
    override fun getTargetScope(scope: Scope): Scope = scope
}
