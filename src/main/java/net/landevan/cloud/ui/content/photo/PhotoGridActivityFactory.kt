/*
 * Toothpick factory for PhotoGridActivity that constructs the activity and then fills its injected
 * fields through PhotoGridActivity$$MemberInjector, using the given scope. No scope annotation is
 * reported, so the instance is not tied to any scope.
 */
package net.landevan.cloud.ui.content.photo

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `PhotoGridActivity$$Factory` : Factory<PhotoGridActivity> {
    private val memberInjector: MemberInjector<PhotoGridActivity> = `PhotoGridActivity$$MemberInjector`()

    override fun createInstance(container: Scope): PhotoGridActivity {
        val scope = getTargetScope(container)
        val instance = PhotoGridActivity()
        memberInjector.inject(instance, scope)
        return instance
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun getTargetScope(container: Scope): Scope = container

    override fun hasScopeAnnotation(): Boolean = false

}
