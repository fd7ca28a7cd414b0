package net.landevan.libapi.api

import io.reactivex.Single
import net.landevan.libapi.responses.model.BrowseData
import retrofit2.http.GET

interface QuotaApi {
  /**
   * Same request as CloudApiService.noBrowse, but with the Single return type.
   */
  @GET("/cloudia_api/core/browse?no_browse=1")
  fun noBrowse(): Single<BrowseData>
}
