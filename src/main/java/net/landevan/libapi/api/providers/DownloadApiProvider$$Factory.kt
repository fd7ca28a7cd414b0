/*
 * Toothpick factory that builds a DownloadApiProvider; unlike the other provider factories, it
 * fetches the OkHttp client bound under the Download qualifier name rather than the unqualified
 * client.
 */
package net.landevan.libapi.api.providers

import com.fasterxml.jackson.databind.ObjectMapper

import toothpick.Scope
import toothpick.Factory

import net.landevan.libcommon.network.Endpoint

import okhttp3.OkHttpClient

class `DownloadApiProvider$$Factory` : Factory<DownloadApiProvider> {
    override fun createInstance(container: Scope): DownloadApiProvider {
        // All three lookups run in the scope passed in, as getTargetScope returns it unchanged.
        val targetContainer = getTargetScope(container)
        val endpoint: Endpoint = targetContainer.getInstance(Endpoint::class.java)
        val mapper: ObjectMapper = targetContainer.getInstance(ObjectMapper::class.java)
        // The qualifier name must match the Download annotation on the constructor parameter, or a
        // different client binding would be looked up.
        val client: OkHttpClient = targetContainer.getInstance(OkHttpClient::class.java, "net.landevan.libcommon.annotations.qualifiers.Download")
        return DownloadApiProvider(endpoint, mapper, client)
    }

    /**
     * False, so the created provider is not kept as a singleton in the scope.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

}
