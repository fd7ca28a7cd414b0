/*
 * Lets Toothpick construct CollectionSelectAdapter through its no-argument constructor; this is
 * what the add dialog's member injector receives.
 */
package net.landevan.cloud.ui.collections.add_dialog

import toothpick.Factory
import toothpick.Scope

/** Toothpick factory of CollectionSelectAdapter: no dependencies, a new adapter per request. */
class `CollectionSelectAdapter$$Factory` : Factory<CollectionSelectAdapter> {
    override fun createInstance(scope: Scope): CollectionSelectAdapter = CollectionSelectAdapter()

    /**
     * Nothing is looked up, so the scope is only passed back.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
