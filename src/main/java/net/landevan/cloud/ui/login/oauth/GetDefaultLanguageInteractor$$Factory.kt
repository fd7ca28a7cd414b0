/*
 * Builds GetDefaultLanguageInteractor for Toothpick by resolving the preference manager and then
 * the Context from the requesting scope, and passing both to the constructor.
 */
package net.landevan.cloud.ui.login.oauth

import android.content.Context

import toothpick.Factory
import toothpick.Scope

import net.landevan.libpersonal.preferences.CloudPreferenceManager

class `GetDefaultLanguageInteractor$$Factory` : Factory<GetDefaultLanguageInteractor> {
    /**
     * createInstance always constructs a new object, and with both flags false nothing ties that
     * object to a scope.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): GetDefaultLanguageInteractor {
        val targetScope: Scope = getTargetScope(scope)
        val preferenceManager: CloudPreferenceManager = targetScope.getInstance(CloudPreferenceManager::class.java)
        val context: Context = targetScope.getInstance(Context::class.java)
        return GetDefaultLanguageInteractor(
            preferenceManager,
            context
        )
    }
}
