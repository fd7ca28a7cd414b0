/*
 * Declares the core Retrofit calls for browsing, media links, login and logout, moves, deletes,
 * registration and device listing. Several methods share one endpoint and differ only in the query
 * parameters they add, or in returning a plain Call, which the caller must execute or enqueue,
 * versus an Observable or Single that starts the request on subscription.
 */
package net.landevan.libapi.api

import io.reactivex.Observable
import io.reactivex.Single
import net.landevan.libapi.responses.model.ApiResponse
import net.landevan.libapi.responses.model.BrowseData
import net.landevan.libapi.responses.model.DeleteResponse
import net.landevan.libapi.responses.model.LoginResponse
import net.landevan.libapi.responses.model.MediaUrl
import net.landevan.libapi.responses.model.devices.DeviceDto
import net.landevan.libapi.responses.model.logs.LogResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CloudApiService {
  /**
   * All four browse overloads hit the same endpoint; each extra argument just adds since, type or
   * device to the query string.
   */
  @GET("/cloudia_api/core/browse")
  fun browse(@Query("offset") offset: Int,
             @Query("limit") limit: Int
                ): Observable<BrowseData>

  @GET("/cloudia_api/core/browse")
  fun browse(@Query("since") since: Long,
             @Query("offset") offset: Int,
             @Query("limit") limit: Int,
             @Query("type") type: String
                ): Observable<BrowseData>

  @GET("/cloudia_api/core/browse")
  fun browse(@Query("offset") offset: Int,
             @Query("limit") limit: Int,
             @Query("type") type: String
                ): Observable<BrowseData>

  @GET("/cloudia_api/core/browse")
  fun browse(@Query("offset") offset: Int,
             @Query("limit") limit: Int,
             @Query("type") type: String,
             @Query("device") device: String
                ): Observable<BrowseData>

  /**
   * no_browse=1 is fixed in the path; noBrowse returns a Call and noBrowseRx an Observable for the
   * same request.
   */
  @GET("/cloudia_api/core/browse?no_browse=1")
  fun noBrowse(): Call<BrowseData>

  @GET("/cloudia_api/core/browse?no_browse=1")
  fun noBrowseRx(): Observable<BrowseData>

  /**
   * getMediaUrl and getStreamMediaUrl build identical requests to get_decrypted with the file
   * query.
   */
  @GET("/cloudia_api/core/get_decrypted")
  fun getMediaUrl(@Query("file") path: String
                    ): Observable<MediaUrl>

  @GET("/cloudia_api/core/get_decrypted")
  fun getStreamMediaUrl(@Query("file") path: String
  ): Observable<MediaUrl>


  @GET("/cloudia_api/core/log")
  fun getLog(@Query("start") startTime: Long): Observable<LogResponse>

  /**
   * Both POST logins send username and password as form fields with app_version=4 in the URL;
   * login returns a Call, loginRx a Single, and the GET overload below sends one data query
   * instead.
   */
  @FormUrlEncoded
  @POST("/cloudia_api/core/login?app_version=4")
  fun login(@Field("username") username: String,
            @Field("password") password: String
  ): Call<LoginResponse>

  @FormUrlEncoded
  @POST("/cloudia_api/core/login?app_version=4")
  fun loginRx(@Field("username") username: String,
              @Field("password") password: String
  ): Single<LoginResponse>

  @GET("/cloudia_api/core/login?app_version=4")
  fun loginRx(@Query("data") data: String): Single<LoginResponse>

  @GET("/cloudia_api/core/logout")
  fun logout(): Observable<ApiResponse>

  @FormUrlEncoded
  @POST("/cloudia_api/core/mv")
  fun move(@Field("source") source: String,
           @Field("destination") destination: String)
          : Single<ApiResponse>

  @FormUrlEncoded
  @POST("/cloudia_api/core/rm")
  fun delete(@Field("file") files: List<String>) : Observable<DeleteResponse>

  @GET("/cloudia_api/core/mkpath")
  fun makePathSync(@Query("dir") path: String): Call<ApiResponse>

  @GET("/cloudia_api/core/ping")
  fun ping(): Observable<ApiResponse>

  /**
   * The phoneNumber argument is posted under the username field name.
   */
  @FormUrlEncoded
  @POST("/cloudia_api/core/new_user")
  fun registerUser(@Field("username") phoneNumber: String): Observable<ApiResponse>

  /**
   * type=4 is fixed in the path, and labelId is sent as the device query.
   */
  @GET("/cloudia_api/core/list_devices?type=4")
  fun getDevices(@Query("device") labelId: String): Single<DeviceDto>
}
