/*
 * Toothpick factory that builds ScanCompleteDataStoreImpl from the Application instance in the
 * scope it receives. It targets that scope unchanged and reports neither a scope nor a
 * singleton-in-scope annotation.
 */
package net.landevan.libpersonal.monitorservice.data

import android.app.Application

import toothpick.Factory
import toothpick.Scope

class `ScanCompleteDataStoreImpl$$Factory` : Factory<ScanCompleteDataStoreImpl> {
    override fun createInstance(scope: Scope): ScanCompleteDataStoreImpl {
        return ScanCompleteDataStoreImpl(
                getTargetScope(scope).getInstance(Application::class.java)
        )
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
