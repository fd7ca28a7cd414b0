/*
 * Builds OnlineContentSelectionActivity instances for Toothpick. createInstance calls the
 * no-argument constructor, then fills the injected fields through the member injector, using the
 * container scope unchanged as the target scope. Both annotation checks report false.
 */
package net.landevan.cloud.ui.restore.device.content

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `OnlineContentSelectionActivity$$Factory` : Factory<OnlineContentSelectionActivity> {

    private var memberInjector: MemberInjector<OnlineContentSelectionActivity> = `OnlineContentSelectionActivity$$MemberInjector`()

    override fun createInstance(container: Scope): OnlineContentSelectionActivity {
        val subScope = getTargetScope(container)
        val target = OnlineContentSelectionActivity()
        memberInjector.inject(target, subScope)
        return target
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope = container

}
