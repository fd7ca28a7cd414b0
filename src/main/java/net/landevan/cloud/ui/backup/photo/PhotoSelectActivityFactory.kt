/*
 * Builds a PhotoSelectActivity for Toothpick: it calls the no-argument constructor, then hands the
 * object to the member injector, which fills the injected fields. No scope annotation is declared,
 * so the scope passed in is used unchanged.
 */
package net.landevan.cloud.ui.backup.photo

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `PhotoSelectActivity$$Factory` : Factory<PhotoSelectActivity> {

    override fun createInstance(container: Scope): PhotoSelectActivity {
        val actualContainer = getTargetScope(container)
        val component = PhotoSelectActivity()
        memberInjector.inject(component, actualContainer)
        return component
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    protected var memberInjector: MemberInjector<PhotoSelectActivity> = `PhotoSelectActivity$$MemberInjector`()
}
