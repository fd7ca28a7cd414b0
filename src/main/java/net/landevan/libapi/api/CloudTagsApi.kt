/*
 * Declares tag calls: attaching and detaching tags on files, listing all tags and fetching the
 * files that carry one tag.
 */
package net.landevan.libapi.api

import io.reactivex.Single
import net.landevan.libapi.responses.model.ApiResponse
import net.landevan.libapi.responses.model.collections.AllTagsResponse
import net.landevan.libapi.responses.model.collections.FilesWithTagResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CloudTagsApi {
  /**
   * Each list becomes repeated tags and files form fields, one per element; removeTagsFromFiles
   * sends the same shape.
   */
  @FormUrlEncoded
  @POST("/cloudia_api/core/add_tags_to_files")
  fun addTagsToFiles(@Field("tags") tags:List<String>, @Field("files") files: List<String>) : Single<ApiResponse>

  /**
   * encoded = true puts name into the query unescaped, so the caller must pass an already
   * URL-encoded tag.
   */
  @GET("/cloudia_api/core/fetch_files_with_tag?no_metadata=1")
  fun fetchFilesWithTag(@Query(value = "tag", encoded = true) name: String) : Single<FilesWithTagResponse>

  @GET("/cloudia_api/core/fetch_all_tags")
  fun fetchAll() : Single<AllTagsResponse>

  @FormUrlEncoded
  @POST("/cloudia_api/core/remove_tags_from_files")
  fun removeTagsFromFiles(@Field("tags") tags:List<String>, @Field("files") files: List<String>) : Single<ApiResponse>

}
