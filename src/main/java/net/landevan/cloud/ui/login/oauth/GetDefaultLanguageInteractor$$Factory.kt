package net.landevan.cloud.ui.login.oauth

import android.content.Context

import m.a_2
import m.g_2

import net.landevan.libpersonal.preferences.CloudPreferenceManager

class `GetDefaultLanguageInteractor$$Factory` : a_2<GetDefaultLanguageInteractor> {
    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return false
    }

    override fun b(scope: g_2): g_2 {
        return scope
    }

    /**
     * Both dependencies are resolved from the given scope, since b returns it unchanged.
     */
    override fun a(scope: g_2): GetDefaultLanguageInteractor {
        val targetScope: g_2 = b(scope)
        val preferenceManager: CloudPreferenceManager = targetScope.a(CloudPreferenceManager::class.java)
        val context: Context = targetScope.a(Context::class.java)
        return GetDefaultLanguageInteractor(
            preferenceManager,
            context
        )
    }
}
