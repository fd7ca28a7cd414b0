/*
 * Gives the Toothpick injector a way to build TransferTaskStatusModel: getTargetScope maps any
 * requesting scope to its root, and createInstance calls the no-argument constructor, needing no
 * dependencies from the scope.
 */
package net.landevan.libpersonal.jobs.model

import toothpick.Factory
import toothpick.Scope

class `TransferTaskStatusModel$$Factory`: Factory<TransferTaskStatusModel> {
    /**
     * Resolves against cb.rootScope rather than the scope passed in.
     */
    override fun getTargetScope(cb: Scope): Scope {
        return cb.rootScope
    }

    override fun createInstance(cb: Scope): TransferTaskStatusModel {
        return TransferTaskStatusModel()
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return true
    }
}
