/*
 * Removes files through CloudApiService.delete and copies only each response's code and
 * description into a new ApiResponse.
 */
package net.landevan.libpersonal.features.content.delete

import io.reactivex.Observable
import javax.inject.Inject
import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.responses.model.ApiResponse

class RemoveFilesRm @Inject constructor(private val api: CloudApiService): RemoveFiles {


    override val batchSize: Int
        get() = BATCH_SIZE

    override fun removeFiles(files: List<String>): Observable<ApiResponse> {
        return api
                .delete(files)
                .map {
                    ApiResponse().apply {
                        code = it.code
                        description = it.description
                    }
                }
    }

    companion object {
        /**
         * Nothing here writes it, so it stays 5, and FileDeleteInteractor pages and removes five
         * files at a time.
         */
        private var BATCH_SIZE = 5
    }

}
