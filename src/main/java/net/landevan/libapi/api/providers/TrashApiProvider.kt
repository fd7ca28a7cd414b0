/*
 * Ties ApiProvider to TrashApi by passing that interface's class object along with the injected
 * Endpoint, ObjectMapper and OkHttpClient; it declares nothing further.
 */
package net.landevan.libapi.api.providers

import com.fasterxml.jackson.databind.ObjectMapper

import javax.inject.Inject

import net.landevan.libapi.api.TrashApi
import net.landevan.libcommon.network.Endpoint

import okhttp3.OkHttpClient

class TrashApiProvider @Inject constructor(
    endPoint: Endpoint,
    mapper: ObjectMapper,
    client: OkHttpClient
) :
    ApiProvider<TrashApi>(
        endPoint, mapper, client,
        TrashApi::class.java
    )
