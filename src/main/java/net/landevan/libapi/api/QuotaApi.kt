package net.landevan.libapi.api

import e.a.w
import net.landevan.libapi.responses.model.BrowseData
import retrofit2.http.GET

interface QuotaApi {
  /**
   * Same request as CloudApiService.noBrowse, but with the w return type.
   */
  @GET("/cloudia_api/core/browse?no_browse=1")
  fun noBrowse(): w<BrowseData>
}
