/*
 * Lets Toothpick build RangeCheckerImpl, which has no dependencies; the scope is ignored, no scope
 * annotation is reported, and each call returns a new instance.
 */
package net.landevan.libapi.responses

import toothpick.Factory
import toothpick.Scope

class `RangeCheckerImpl$$Factory` : Factory<RangeCheckerImpl?> {
    override fun createInstance(scope: Scope?): RangeCheckerImpl? {
        return RangeCheckerImpl()
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope?): Scope? {
        return scope
    }
}
