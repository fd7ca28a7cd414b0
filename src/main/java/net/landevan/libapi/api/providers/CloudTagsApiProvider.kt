/*
 * Supplies the CloudTagsApi Retrofit proxy; the injected endpoint, mapper and client are forwarded
 * to ApiProvider with the CloudTagsApi class.
 */
package net.landevan.libapi.api.providers

import com.fasterxml.jackson.databind.ObjectMapper

import javax.inject.Inject

import net.landevan.libapi.api.CloudTagsApi
import net.landevan.libcommon.network.Endpoint

import okhttp3.OkHttpClient

class CloudTagsApiProvider @Inject constructor(endPoint: Endpoint, mapper: ObjectMapper, client: OkHttpClient) :
    ApiProvider<CloudTagsApi>(endPoint, mapper, client, CloudTagsApi::class.java)
