/*
 * Declares a streamed file download returning a raw Call<ResponseBody>.
 */
package net.landevan.libapi.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Streaming

interface DownloadApi{

  @Streaming
  @GET("cloudia_api/core/get_file")
  @Headers("Accept: */*")
  fun downloadFile(@Query("file") file: String, @Header("Range") range: String): Call<ResponseBody>
}
