package net.landevan.libpersonal.monitorservice.model

import m.a_2
import m.g_2

class `SyncStateModel$$Factory` : a_2<SyncStateModel> {
    /**
     * Resolves in scope.a() rather than the given scope, so one instance is shared there.
     */
    override fun b(scope: g_2): g_2 {
        return scope.a()
    }

    override fun b(): Boolean {
        return true
    }

    override fun a(scope: g_2): SyncStateModel {
        return SyncStateModel()
    }

    override fun a(): Boolean {
        return false
    }
}
