package net.landevan.libpersonal.cache.repository.data.local

import android.app.Application
import m.a_2
import m.g_2

class `LocalDataSourceProviderImpl$$Factory` : a_2<LocalDataSourceProviderImpl> {
    override fun a(scope: g_2): LocalDataSourceProviderImpl {
        val scope = b(scope)
        val application = scope.a(Application::class.java)

        val targetInstance = LocalDataSourceProviderImpl(application)

        return targetInstance
    }

    override fun b(scope: g_2): g_2 = scope

    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }
}
