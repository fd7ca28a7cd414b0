package net.landevan.cloud.configuration.di.providers

import android.app.Application

import toothpick.Factory
import toothpick.Scope

class `SecurePreferenceProvider$$Factory`: Factory<SecurePreferenceProvider> {
    override fun createInstance(scope: Scope): SecurePreferenceProvider {
        // Unscoped factory: the Application comes from whatever scope asks for this provider.
        val targetScope = getTargetScope(scope)
        val application = targetScope.getInstance(Application::class.java)
        return SecurePreferenceProvider(application)
    }

    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun getTargetScope(scope: Scope) = scope

    override fun hasScopeAnnotation() = false
}
