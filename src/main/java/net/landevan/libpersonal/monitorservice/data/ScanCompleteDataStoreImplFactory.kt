package net.landevan.libpersonal.monitorservice.data

import android.app.Application

import m.a_2
import m.g_2

class `ScanCompleteDataStoreImpl$$Factory` : a_2<ScanCompleteDataStoreImpl> {
    /**
     * Builds the store with the Application resolved from the given scope.
     */
    override fun a(scope: g_2): ScanCompleteDataStoreImpl {
        return ScanCompleteDataStoreImpl(
                b(scope).a(Application::class.java)
        )
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(scope: g_2): g_2 {
        return scope
    }

    override fun b(): Boolean {
        return false
    }
}
