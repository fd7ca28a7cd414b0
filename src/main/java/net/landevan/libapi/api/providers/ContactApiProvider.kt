/*
 * Supplies the ContactApi Retrofit proxy by forwarding the injected endpoint, mapper and client to
 * ApiProvider with the ContactApi class.
 */
package net.landevan.libapi.api.providers

import com.fasterxml.jackson.databind.ObjectMapper

import javax.inject.Inject

import net.landevan.libapi.api.ContactApi
import net.landevan.libcommon.network.Endpoint

import okhttp3.OkHttpClient

class ContactApiProvider @Inject constructor(endpoint: Endpoint, mapper: ObjectMapper, client: OkHttpClient) :
    ApiProvider<ContactApi>(endpoint, mapper, client, ContactApi::class.java)
