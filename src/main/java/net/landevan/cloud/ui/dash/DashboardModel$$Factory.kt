package net.landevan.cloud.ui.dash

import toothpick.Factory
import toothpick.Scope

class `DashboardModel$$Factory` : Factory<DashboardModel> {

    override fun hasScopeAnnotation(): Boolean = true

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun createInstance(scope: Scope): DashboardModel {
        return DashboardModel()
    }

    override fun getTargetScope(scope: Scope): Scope {
        // Unlike the adapter factories, this returns scope.rootScope instead of the given scope.
        return scope.rootScope
    }

}
