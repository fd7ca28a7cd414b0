/*
 * Builds the CellularLoginApi Retrofit proxy by itself instead of through ApiProvider, and differs
 * from it by forcing the endpoint URL onto the plain http scheme. Otherwise the setup matches:
 * Jackson conversion, an RxJava2 call adapter and a fresh cached thread pool for callbacks on
 * every get() call.
 */
package net.landevan.libapi.api.providers

import com.fasterxml.jackson.databind.ObjectMapper

import java.util.concurrent.Executors

import javax.inject.Inject
import javax.inject.Provider

import net.landevan.libapi.api.CellularLoginApi
import net.landevan.libcommon.network.Endpoint

import okhttp3.HttpUrl
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory

class CellularApiProvider @Inject constructor(val mapper: ObjectMapper, val client: OkHttpClient, val endPoint: Endpoint) : Provider<CellularLoginApi> {

    override fun get(): CellularLoginApi {
        val service = Executors.newCachedThreadPool()
        val httpUrl = HttpUrl.parse(endPoint.url)?.newBuilder()?.scheme("http")?.build()
            ?: throw RuntimeException("failed to parse url")
        val builder = Retrofit.Builder().baseUrl(httpUrl)
            .client(client)
            .addConverterFactory(JacksonConverterFactory.create(mapper))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .callbackExecutor(service)
        val retrofit = builder
            .build()
        return retrofit.create(CellularLoginApi::class.java)
    }
}
