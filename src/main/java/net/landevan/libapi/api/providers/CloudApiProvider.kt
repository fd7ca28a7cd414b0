/*
 * Supplies the CloudApiService Retrofit proxy; the injected endpoint, mapper and client go
 * straight to ApiProvider together with the CloudApiService class.
 */
package net.landevan.libapi.api.providers

import com.fasterxml.jackson.databind.ObjectMapper

import javax.inject.Inject

import net.landevan.libapi.api.CloudApiService
import net.landevan.libcommon.network.Endpoint

import okhttp3.OkHttpClient

class CloudApiProvider @Inject constructor(endPoint: Endpoint, mapper: ObjectMapper, client: OkHttpClient) :
    ApiProvider<CloudApiService>(endPoint, mapper, client, CloudApiService::class.java)
