package net.landevan.libpersonal.monitorservice.model

import toothpick.Factory
import toothpick.Scope

class `SyncStateModel$$Factory` : Factory<SyncStateModel> {
    /**
     * Resolves in scope.rootScope rather than the given scope, so one instance is shared there.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope.rootScope
    }

    override fun hasScopeAnnotation(): Boolean {
        return true
    }

    override fun createInstance(scope: Scope): SyncStateModel {
        return SyncStateModel()
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
