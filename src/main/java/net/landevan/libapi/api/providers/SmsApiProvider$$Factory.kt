/*
 * Builds SmsApiProvider for Toothpick. It resolves an Endpoint, an ObjectMapper and an
 * OkHttpClient from the given scope, which it uses unchanged, and passes them to the constructor.
 */
package net.landevan.libapi.api.providers

import com.fasterxml.jackson.databind.ObjectMapper

import net.landevan.libcommon.network.Endpoint

import okhttp3.OkHttpClient

import toothpick.Factory
import toothpick.Scope

class `SmsApiProvider$$Factory` : Factory<SmsApiProvider> {
    public override fun createInstance(scope: Scope): SmsApiProvider {
        val targetScope = getTargetScope(scope)
        val endPoint_ = targetScope.getInstance(Endpoint::class.java)
        val mapper_ = targetScope.getInstance(ObjectMapper::class.java)
        val client_ = targetScope.getInstance(OkHttpClient::class.java)
        return SmsApiProvider(endPoint_, mapper_, client_)
    }

    /**
     * Both flags are false, so the provider is unscoped and is never held as a singleton.
     */
    public override fun hasScopeAnnotation(): Boolean {
        return false
    }

    public override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
