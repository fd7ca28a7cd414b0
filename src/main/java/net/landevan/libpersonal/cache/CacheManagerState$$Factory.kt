/*
 * Toothpick factory for CacheManagerState. It reports a scope annotation and targets the root
 * scope of whichever scope asks, and it builds the instance with no dependencies.
 */
package net.landevan.libpersonal.cache

import toothpick.Factory
import toothpick.Scope

class `CacheManagerState$$Factory` : Factory<CacheManagerState> {

	override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
		return false
	}

	override fun hasScopeAnnotation(): Boolean {
		return true
	}

	override fun getTargetScope(container: Scope): Scope {
		return container.rootScope
	}

	override fun createInstance(container: Scope): CacheManagerState {
		return CacheManagerState()
	}
}
