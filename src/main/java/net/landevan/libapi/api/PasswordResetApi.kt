/*
 * Declares the password reset calls: requestPin posts only an msisdn, and resetPassword posts a
 * pin and the new password along with that same msisdn field.
 */
package net.landevan.libapi.api

import io.reactivex.Single
import net.landevan.libapi.responses.model.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PasswordResetApi {
  @FormUrlEncoded
  @POST("/cloudia_api/core/reset_password")
  fun resetPassword(@Field("pin") pin: String,
                    @Field("password") password: String,
                    @Field("msisdn") msisdn: String): Single<ApiResponse>

  @FormUrlEncoded
  @POST("/cloudia_api/core/request_pin")
  fun requestPin(@Field("msisdn") msisdn: String): Single<ApiResponse>
}
