/*
 * Turns an endpoint, Jackson mapper and OkHttp client into a Retrofit proxy for the interface
 * class a subclass passes in. Each get() call builds a new Retrofit instance and a new thread
 * pool, so nothing is cached between calls.
 */
package net.landevan.libapi.api.providers

import com.fasterxml.jackson.databind.ObjectMapper

import java.util.concurrent.Executors

import javax.inject.Provider

import net.landevan.libcommon.network.Endpoint

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory

abstract class ApiProvider<T>(
    val endPoint: Endpoint,
    val mapper: ObjectMapper,
    val client: OkHttpClient,
    val clazz: Class<T>
) : Provider<T> {
    /**
     * Final, so every subclass shares the same JSON converter, RxJava2 call adapter and callback
     * executor setup.
     */
    final override fun get(): T {
        val service = Executors.newCachedThreadPool()
        val retrofit = Retrofit.Builder()
            .baseUrl(endPoint.url)
            .client(client)
            .addConverterFactory(JacksonConverterFactory.create(mapper))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .callbackExecutor(service)
            .build()
        return retrofit.create(clazz);
    }
}
