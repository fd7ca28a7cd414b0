/*
 * Supplies the BackupApi Retrofit proxy by passing the injected endpoint, mapper and client to
 * ApiProvider along with the BackupApi class.
 */
package net.landevan.libapi.api.providers

import com.fasterxml.jackson.databind.ObjectMapper

import javax.inject.Inject

import net.landevan.libapi.api.BackupApi
import net.landevan.libcommon.network.Endpoint

import okhttp3.OkHttpClient

class BackupApiProvider @Inject constructor(endpoint: Endpoint, mapper: ObjectMapper, client: OkHttpClient) :
    ApiProvider<BackupApi>(endpoint, mapper, client, BackupApi::class.java)
