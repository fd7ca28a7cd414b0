/*
 * Toothpick factory for BackupPreferenceModel, whose constructor takes no arguments.
 */
package net.landevan.libpersonal.preferences

import toothpick.Factory
import toothpick.Scope

/** Singleton factory: the root scope, one instance for the app (@Singleton), its constructor arguments from that scope. */
class `BackupPreferenceModel$$Factory` : Factory<BackupPreferenceModel> {
    /**
     * The scope is never consulted, since the model has nothing to inject.
     */
    override fun createInstance(scope: Scope) = BackupPreferenceModel()
    override fun getTargetScope(scope: Scope): Scope = scope.rootScope
    override fun hasScopeAnnotation(): Boolean = true
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
