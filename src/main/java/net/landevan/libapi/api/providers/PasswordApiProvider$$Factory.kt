package net.landevan.libapi.api.providers

import com.fasterxml.jackson.databind.ObjectMapper

import injection.Container2
import injection.Factory

import net.landevan.libcommon.network.Endpoint

import okhttp3.OkHttpClient

class `PasswordApiProvider$$Factory` : Factory<PasswordApiProvider> {
    override fun createInstance(container: Container2): PasswordApiProvider {
        val targetContainer = getTargetContainer(container)
        val endpoint: Endpoint = targetContainer.get(Endpoint::class.java)
        val mapper: ObjectMapper = targetContainer.get(ObjectMapper::class.java)
        val client: OkHttpClient = targetContainer.get(OkHttpClient::class.java)
        return PasswordApiProvider(endpoint, mapper, client)
    }

    override fun isSingleton(): Boolean {
        return false
    }

    override fun getTargetContainer(container: Container2): Container2 {
        return container
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

}
