/*
 * Declares trash calls for moving files in, listing, emptying and restoring, with file lists sent
 * as repeated file fields.
 */
package net.landevan.libapi.api

import io.reactivex.Observable
import io.reactivex.Single
import net.landevan.libapi.responses.model.ApiResponse
import net.landevan.libapi.responses.model.BrowseData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TrashApi {
  @FormUrlEncoded
  @POST("/cloudia_api/core/move_to_trash")
  fun moveToTrash(@Field("file") files: List<String>) : Observable<ApiResponse>

  /**
   * order=4 is fixed in the URL, and since, offset, limit and type go in the query; the overload
   * below sends none of these.
   */
  @GET("/cloudia_api/core/show_trash?order=4")
  fun showTrash(@Query("since") since: Long,
                @Query("offset") offset: Int,
                @Query("limit") limit: Int,
                @Query("type") type: String): Observable<BrowseData>

  @GET("/cloudia_api/core/show_trash")
  fun showTrash(): Single<BrowseData>

  /**
   * Only a single older_than value is posted; no file list is sent.
   */
  @FormUrlEncoded
  @POST("/cloudia_api/core/empty_trash")
  fun emptyTrash(@Field("older_than") olderThan: Long): Single<ApiResponse>

  @FormUrlEncoded
  @POST("/cloudia_api/core/restore_from_trash")
  fun restoreToTrash(@Field("file") files: List<String>): Single<ApiResponse>
}
