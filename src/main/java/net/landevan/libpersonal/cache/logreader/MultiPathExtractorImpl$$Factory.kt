/*
 * Lets Toothpick build MultiPathExtractorImpl, which takes no constructor arguments, so
 * createInstance never reads the scope it is handed; getTargetScope still returns that scope
 * unchanged.
 */
package net.landevan.libpersonal.cache.logreader

import toothpick.Factory
import toothpick.Scope

/** Unscoped factory: a new MultiPathExtractorImpl on each request, its constructor arguments from the requesting scope. */
class `MultiPathExtractorImpl$$Factory` : Factory<MultiPathExtractorImpl> {
    override fun createInstance(scope: Scope) = MultiPathExtractorImpl()
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
