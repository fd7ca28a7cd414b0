/*
 * Declares Single-returning directory creation, move and delete calls against the same mkpath, mv
 * and rm endpoints that CloudApiService uses.
 */
package net.landevan.libapi.api

import io.reactivex.Single
import net.landevan.libapi.responses.model.ApiResponse
import net.landevan.libapi.responses.model.DeleteResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface FileOperationsApi {
  @FormUrlEncoded
  @POST("/cloudia_api/core/mkpath")
  fun createDirectory(@Field("dir") dir: String): Single<ApiResponse>

  /**
   * Each entry in dirs is posted as a repeated dir field, so several paths go in one request.
   */
  @FormUrlEncoded
  @POST("/cloudia_api/core/mkpath")
  fun createDirectories(@Field("dir") dirs: List<String>): Single<ApiResponse>

  @FormUrlEncoded
  @POST("/cloudia_api/core/mv")
  fun move(@Field("source") source: String,
           @Field("destination") destination: String): Single<ApiResponse>

  @FormUrlEncoded
  @POST("/cloudia_api/core/rm")
  fun delete(@Field("file") files: List<String>): Single<DeleteResponse>
}
