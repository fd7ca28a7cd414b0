package net.landevan.cloud.configuration.di.providers

import android.app.Application

import toothpick.Factory
import toothpick.Scope

class `CacheFileProvider$$Factory` : Factory<CacheFileProvider> {
    override fun createInstance(scope: Scope): CacheFileProvider {
        // Resolved in the caller's scope; a new provider is made per request.
        val targetScope = getTargetScope(scope)
        val application = targetScope.getInstance(Application::class.java)
        return CacheFileProvider(application)
    }

    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun getTargetScope(scope: Scope) = scope

    override fun hasScopeAnnotation() = false
}
