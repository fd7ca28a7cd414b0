/*
 * Builds TrashApiProvider for Toothpick. It pulls an Endpoint, an ObjectMapper and an OkHttpClient
 * from the container scope, which serves as the target scope as is, and passes them to the
 * constructor in that order.
 */
package net.landevan.libapi.api.providers

import com.fasterxml.jackson.databind.ObjectMapper

import net.landevan.libcommon.network.Endpoint

import okhttp3.OkHttpClient

import toothpick.Factory
import toothpick.Scope

class `TrashApiProvider$$Factory` : Factory<TrashApiProvider> {
    public override fun createInstance(container: Scope): TrashApiProvider {
        val scope = getTargetScope(container)
        val endpoint = scope.getInstance(Endpoint::class.java)
        val mapper = scope.getInstance(ObjectMapper::class.java);
        val client = scope.getInstance(OkHttpClient::class.java)
        return TrashApiProvider(endpoint, mapper, client)
    }

    /**
     * Reporting no scope annotation and no singleton annotation leaves the provider unbound to any
     * particular scope.
     */
    public override fun hasScopeAnnotation(): Boolean {
        return false
    }

    public override fun getTargetScope(container: Scope): Scope {
        return container
    }

    public override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
