/*
 * Toothpick factory that builds CollectionAdapter through its no-argument constructor. It reports
 * no scope or singleton annotation, and it resolves in whichever scope it is asked from.
 */
package net.landevan.cloud.ui.collections

import toothpick.Factory
import toothpick.Scope

class `CollectionAdapter$$Factory` : Factory<CollectionAdapter> {
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(container: Scope): CollectionAdapter {
        return CollectionAdapter()
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }
}
