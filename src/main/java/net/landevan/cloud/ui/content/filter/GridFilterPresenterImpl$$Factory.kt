/*
 * Toothpick factory that creates GridFilterPresenterImpl with its no-argument constructor. It
 * injects no members and uses the scope it is given.
 */
package net.landevan.cloud.ui.content.filter

import toothpick.Factory
import toothpick.Scope

class `GridFilterPresenterImpl$$Factory` : Factory<GridFilterPresenterImpl> {

    override fun createInstance(container: Scope?): GridFilterPresenterImpl {
        return GridFilterPresenterImpl()
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope?): Scope? {
        return container
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

}
