/*
 * Declares SMS upload and retrieval calls against the add_sms and retrieve_sms endpoints.
 */
package net.landevan.libapi.api

import io.reactivex.Observable
import io.reactivex.Single
import net.landevan.libapi.responses.model.ApiResponse
import net.landevan.libapi.responses.model.sms.Messages
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface SmsApiService {
  /**
   * save and saveAll build identical add_sms requests with device and sms fields, differing only
   * in returning an Observable or a Single.
   */
  @POST("/cloudia_api/core/add_sms")
  @FormUrlEncoded
  fun save(@Field("device") device: String, @Field("sms") sms: String): Observable<ApiResponse>

  /**
   * retrieveAll sends a bare GET, while retrieveDeviceMessages posts a device field to the same
   * path.
   */
  @GET("/cloudia_api/core/retrieve_sms")
  fun retrieveAll(): Observable<Messages>

  @FormUrlEncoded
  @POST("/cloudia_api/core/retrieve_sms")
  fun retrieveDeviceMessages(@Field("device") device: String): Observable<Messages>

  @FormUrlEncoded
  @POST("/cloudia_api/core/add_sms")
  fun saveAll(@Field("device") device: String, @Field("sms") sms: String): Single<ApiResponse>
}
