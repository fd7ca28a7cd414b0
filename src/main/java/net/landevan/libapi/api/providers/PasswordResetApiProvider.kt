/*
 * Supplies the PasswordResetApi Retrofit proxy by handing the injected endpoint, mapper and client
 * to ApiProvider together with the PasswordResetApi class.
 */
package net.landevan.libapi.api.providers

import com.fasterxml.jackson.databind.ObjectMapper

import javax.inject.Inject

import net.landevan.libapi.api.PasswordResetApi
import net.landevan.libcommon.network.Endpoint

import okhttp3.OkHttpClient

class PasswordResetApiProvider @Inject constructor(endpoint: Endpoint, mapper: ObjectMapper, client: OkHttpClient) :
    ApiProvider<PasswordResetApi>(endpoint, mapper, client, PasswordResetApi::class.java)
