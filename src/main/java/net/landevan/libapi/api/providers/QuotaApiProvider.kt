/*
 * Supplies the QuotaApi Retrofit proxy; the injected endpoint, mapper and client go to ApiProvider
 * along with the QuotaApi class.
 */
package net.landevan.libapi.api.providers

import com.fasterxml.jackson.databind.ObjectMapper

import javax.inject.Inject

import net.landevan.libapi.api.QuotaApi
import net.landevan.libcommon.network.Endpoint

import okhttp3.OkHttpClient

class QuotaApiProvider @Inject constructor(endpoint: Endpoint, mapper: ObjectMapper, client: OkHttpClient) :
    ApiProvider<QuotaApi>(endpoint, mapper, client, QuotaApi::class.java)
