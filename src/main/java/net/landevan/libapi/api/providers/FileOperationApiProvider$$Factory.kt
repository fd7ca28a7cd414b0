package net.landevan.libapi.api.providers

import com.fasterxml.jackson.databind.ObjectMapper

import injection.Container2
import injection.Factory

import net.landevan.libcommon.network.Endpoint

import okhttp3.OkHttpClient

class `FileOperationApiProvider$$Factory` : Factory<FileOperationApiProvider> {
    override fun createInstance(container: Container2): FileOperationApiProvider {
        val targetContainer = getTargetContainer(container)
        val endpoint: Endpoint = targetContainer.get(Endpoint::class.java)
        val mapper: ObjectMapper = targetContainer.get(ObjectMapper::class.java)
        val client: OkHttpClient = targetContainer.get(OkHttpClient::class.java)
        return FileOperationApiProvider(endpoint, mapper, client)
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
