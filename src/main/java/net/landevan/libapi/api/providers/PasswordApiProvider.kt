/*
 * Supplies the PasswordApi Retrofit proxy; the injected endpoint, mapper and client are forwarded
 * to ApiProvider with the PasswordApi class.
 */
package net.landevan.libapi.api.providers

import com.fasterxml.jackson.databind.ObjectMapper

import javax.inject.Inject

import net.landevan.libapi.api.PasswordApi
import net.landevan.libcommon.network.Endpoint

import okhttp3.OkHttpClient

class PasswordApiProvider @Inject constructor(endPoint: Endpoint, mapper: ObjectMapper, client: OkHttpClient) :
    ApiProvider<PasswordApi>(endPoint, mapper, client, PasswordApi::class.java)
