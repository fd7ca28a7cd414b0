/*
 * Builds TransferProgressModel with no dependencies and ties it to the root scope, so one instance
 * is shared by the whole app.
 */
package net.landevan.libpersonal.features.transfers

import toothpick.Factory
import toothpick.Scope

class `TransferProgressModel$$Factory` : Factory<TransferProgressModel> {
    override fun createInstance(container: Scope?): TransferProgressModel {
        return TransferProgressModel()
    }

    /**
     * A request from any scope resolves to the root, so every subscope gets the same model; a null
     * container throws here.
     */
    override fun getTargetScope(container: Scope?): Scope? = container!!.rootScope

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = true
}
