/*
 * Builds AutoBackupTimeStoreImpl for Toothpick by looking up the Application in the given scope
 * and passing it to the constructor; both annotation checks report false.
 */
package net.landevan.libpersonal.analytics.data

import android.app.Application
import toothpick.Factory
import toothpick.Scope

class `AutoBackupTimeStoreImpl$$Factory`: Factory<AutoBackupTimeStoreImpl> {
    override fun createInstance(scope: Scope): AutoBackupTimeStoreImpl {
        // getTargetScope returns its argument unchanged, so the lookup uses the caller's scope.
        val context = getTargetScope(scope).getInstance(Application::class.java)
        return AutoBackupTimeStoreImpl(context)
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
