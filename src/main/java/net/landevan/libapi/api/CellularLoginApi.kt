/*
 * Declares a login GET that takes no arguments; app_version=4 is fixed in its URL.
 */
package net.landevan.libapi.api

import io.reactivex.Single
import net.landevan.libapi.responses.model.LoginResponse
import retrofit2.http.GET

@JvmSuppressWildcards
interface CellularLoginApi {
  @GET("/cloudia_api/core/login?app_version=4")
  fun login(): Single<LoginResponse>
}
