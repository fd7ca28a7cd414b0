/*
 * Declares the Retrofit calls for backup sessions and backup browsing, each returning an RxJava
 * Single that starts the request when subscribed. Most calls post form fields and address a backup
 * by its device plus label pair. listBackup and listBackupLite hit the same browse_backup endpoint
 * with identical fields and differ only in the model the response is read into.
 * browseBackupDirectory adds a fixed do_not_recurse flag and addresses the backup by path alone.
 */
package net.landevan.libapi.api

import io.reactivex.Single
import net.landevan.libapi.backup.litemodel.BackedUpFilesResponse
import net.landevan.libapi.backup.litemodel.browse.BrowseDirectoryResponse
import net.landevan.libapi.responses.model.ApiResponse
import net.landevan.libapi.responses.model.BrowseData
import net.landevan.libapi.responses.model.backup.BackupResponse
import net.landevan.libapi.responses.model.backup.BackupsByDeviceResponse
import net.landevan.libapi.responses.model.backup.LabelResponse
import net.landevan.libapi.responses.model.backup.SameFileResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface BackupApi {
  /**
   * beginBackup and endBackup send the same device and label fields; the interface does not link
   * the two calls, so the caller must keep the pair matched.
   */
  @FormUrlEncoded
  @POST("/cloudia_api/core/begin_backup")
  fun beginBackup(@Field("device") device: String,
                  @Field("label") label: String
                     ): Single<ApiResponse>

  @FormUrlEncoded
  @POST("/cloudia_api/core/list_backups")
  fun listBackups(@Field("device") device: String = "",
                  @Field("label") label: String = ""
                     ): Single<BackupResponse>

  @FormUrlEncoded
  @POST("/cloudia_api/core/end_backup")
  fun endBackup(@Field("device") device: String,
                @Field("label") label: String
                   ): Single<ApiResponse>

  @GET("/cloudia_api/core/last_backup_by_device")
  fun getLastBackupsByDevice(): Single<BackupsByDeviceResponse>

  /**
   * With its defaults a call posts an empty type, offset=0 and limit=800.
   */
  @FormUrlEncoded
  @POST("/cloudia_api/core/browse_backup")
  fun listBackup(@Field("device") device: String,
                 @Field("label") label: String,
                 @Field("type") type: String = "",
                 @Field("offset") offset: Int = 0,
                 @Field("limit") limit: Int = 800
                    ): Single<BrowseData>
  @FormUrlEncoded
  @POST("/cloudia_api/core/browse_backup")
  fun listBackupLite(@Field("device") device: String,
                 @Field("label") label: String,
                 @Field("type") type: String = "",
                 @Field("offset") offset: Int = 0,
                 @Field("limit") limit: Int = 800
    ): Single<BackedUpFilesResponse>

  /**
   * order=1 is carried in the URL query, while device goes in the form body.
   */
  @FormUrlEncoded
  @POST("/cloudia_api/core/list_last_backup?order=1")
  fun lastBackupLabel(@Field("device") device: String): Single<LabelResponse>

  /**
   * Each list is sent as repeated src and dst fields, one per element; the Kotlin parameter names
   * differ from these wire names.
   */
  @FormUrlEncoded
  @POST("/cloudia_api/core/same_file")
  fun sameFile(@Field("src") path: List<String>,
               @Field("dst") otherLabel: List<String>): Single<SameFileResponse>

  @FormUrlEncoded
  @POST("/cloudia_api/core/browse_backup?do_not_recurse=1")
  fun browseBackupDirectory(@Field("path") path: String,
                            @Field("offset") offset: Int,
                            @Field("limit") limit: Int
  ): Single<BrowseDirectoryResponse>
}
