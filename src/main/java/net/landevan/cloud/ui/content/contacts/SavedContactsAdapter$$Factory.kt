/*
 * Toothpick factory that builds a new SavedContactsAdapter, which has no dependencies, on each
 * request. It declares no scope or singleton annotation, so the requesting scope is the target.
 */
package net.landevan.cloud.ui.content.contacts

import toothpick.Factory
import toothpick.Scope

class `SavedContactsAdapter$$Factory` : Factory<SavedContactsAdapter> {
    override fun createInstance(container: Scope): SavedContactsAdapter {
        return SavedContactsAdapter()
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun hasScopeAnnotation(): Boolean = false
}
