/*
 * Supplies the FileOperationsApi Retrofit proxy by forwarding the injected endpoint, mapper and
 * client to ApiProvider along with the FileOperationsApi class.
 */
package net.landevan.libapi.api.providers

import com.fasterxml.jackson.databind.ObjectMapper

import javax.inject.Inject

import net.landevan.libapi.api.FileOperationsApi
import net.landevan.libcommon.network.Endpoint

import okhttp3.OkHttpClient

class FileOperationApiProvider @Inject constructor(endPoint: Endpoint, mapper: ObjectMapper, client: OkHttpClient) :
    ApiProvider<FileOperationsApi>(endPoint, mapper, client, FileOperationsApi::class.java)
