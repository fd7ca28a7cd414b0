/*
 * Ties ApiProvider to SmsApiService by passing that interface's class object along with the
 * injected Endpoint, ObjectMapper and OkHttpClient; it adds no members of its own.
 */
package net.landevan.libapi.api.providers

import com.fasterxml.jackson.databind.ObjectMapper

import javax.inject.Inject

import net.landevan.libapi.api.SmsApiService
import net.landevan.libcommon.network.Endpoint

import okhttp3.OkHttpClient

class SmsApiProvider @Inject constructor(
    endPoint: Endpoint,
    mapper: ObjectMapper,
    client: OkHttpClient
) :
    ApiProvider<SmsApiService>(
        endPoint, mapper, client,
        SmsApiService::class.java
    )
