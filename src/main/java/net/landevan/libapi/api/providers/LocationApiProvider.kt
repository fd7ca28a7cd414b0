/*
 * Supplies the LocationApiService Retrofit proxy; the injected endpoint, mapper and client are
 * passed to ApiProvider with the LocationApiService class.
 */
package net.landevan.libapi.api.providers

import com.fasterxml.jackson.databind.ObjectMapper

import javax.inject.Inject

import net.landevan.libapi.api.LocationApiService
import net.landevan.libcommon.network.Endpoint

import okhttp3.OkHttpClient

class LocationApiProvider @Inject constructor(endPoint: Endpoint, mapper: ObjectMapper, client: OkHttpClient) :
    ApiProvider<LocationApiService>(endPoint, mapper, client, LocationApiService::class.java)
