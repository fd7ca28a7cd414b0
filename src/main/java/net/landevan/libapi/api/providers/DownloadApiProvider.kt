/*
 * Supplies the DownloadApi Retrofit proxy; the client comes from the Download-qualified binding,
 * so these calls run on that client instead of the default one.
 */
package net.landevan.libapi.api.providers

import com.fasterxml.jackson.databind.ObjectMapper

import javax.inject.Inject

import net.landevan.libapi.api.DownloadApi
import net.landevan.libcommon.annotations.qualifiers.Download
import net.landevan.libcommon.network.Endpoint

import okhttp3.OkHttpClient

class DownloadApiProvider @Inject constructor(endpoint: Endpoint, mapper: ObjectMapper, @Download client: OkHttpClient) :
    ApiProvider<DownloadApi>(endpoint, mapper, client, DownloadApi::class.java)
