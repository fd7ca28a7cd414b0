/*
 * Declares contact sync calls returning Singles: posting contacts, fetching contacts changed after
 * a time or active for a device, and generating source ids.
 */
package net.landevan.libapi.api

import io.reactivex.Single
import net.landevan.libapi.responses.model.ActiveContactsResponse
import net.landevan.libapi.responses.model.UpdatedContactsResponse
import net.landevan.libapi.responses.model.contacts.ContactResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ContactApi {
  /**
   * The whole contacts payload travels as one string field, so the caller serializes it
   * beforehand.
   */
  @FormUrlEncoded
  @POST("/cloudia_api/core/return_contacts")
  fun getContacts(@Field("contacts") request : String) : Single<ContactResponse>

  @GET("/cloudia_api/core/return_updated_contacts")
  fun getUpdatedContacts(@Query("after") since:Long, @Query("device")device:String) : Single<UpdatedContactsResponse>

  @GET("/cloudia_api/core/return_active_contacts")
  fun getActiveContacts(@Query("device")device:String = "") : Single<ActiveContactsResponse>

  /**
   * count is sent as a query parameter, and the body is read as a bare list of strings.
   */
  @GET("/cloudia_api/core/generate_sourceids")
  fun generateCloudIds(@Query("count")count:Long) : Single<List<String>>
}
