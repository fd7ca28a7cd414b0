/*
 * Declares one password change call that posts old, new and confirmation values as form fields and
 * returns an Observable<ApiResponse>.
 */
package net.landevan.libapi.api

import io.reactivex.Observable
import net.landevan.libapi.responses.model.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PasswordApi {
  @FormUrlEncoded
  @POST("/cloudia_api/core/change_password")
  fun changePassword(@Field("old_password") oldPassword: String,
                     @Field("new_password") newPassword: String,
                     @Field("confirm") confirm: String) : Observable<ApiResponse>
}
