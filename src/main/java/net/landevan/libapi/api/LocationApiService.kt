/*
 * Declares location reporting and device registration calls, each posting form fields and
 * returning a Single<ApiResponse>.
 */
package net.landevan.libapi.api

import io.reactivex.Single
import net.landevan.libapi.responses.model.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LocationApiService {
  /**
   * Reports a position with coordinates, accuracy and time for the given username and device.
   */
  @FormUrlEncoded
  @POST("/cloudia_api/core/report_location")
  fun reportLocation(@Field("username") username:String,
                     @Field("device") device: String,
                     @Field("longitude") longitude:Double,
                     @Field("latitude") latitude:Double,
                     @Field("accuracy") accuracy:Float,
                     @Field("time") time:Long
  ): Single<ApiResponse>

  /**
   * Same endpoint and identity fields, but posts no_location in place of longitude, latitude and
   * accuracy.
   */
  @FormUrlEncoded
  @POST("/cloudia_api/core/report_location")
  fun reportLocation(@Field("username") username:String,
                     @Field("device") device: String,
                     @Field("no_location") no_location:Int,
                     @Field("time") time:Long
  ): Single<ApiResponse>

  /**
   * Posts a device id together with a token to register_device_location.
   */
  @FormUrlEncoded
  @POST("/cloudia_api/core/register_device_location")
  fun registerDevice(@Field("device") device: String,
                     @Field("token") token:String): Single<ApiResponse>
}
