/*
 * Removes files by moving them to the trash through TrashApi and returns its responses unchanged.
 * Its batch size of 150 sets the page size of FileDeleteInteractor.
 */
package net.landevan.libpersonal.features.content.delete

import io.reactivex.Observable
import javax.inject.Inject
import net.landevan.libapi.api.TrashApi
import net.landevan.libapi.responses.model.ApiResponse

/**
 * API for removing files through the preferred way, the trash mechanism.
 */
class RemoveFilesTrash @Inject constructor(private val api: TrashApi) : RemoveFiles {


    override val batchSize: Int
        get() = BATCH_SIZE

    override fun removeFiles(files: List<String>): Observable<ApiResponse> {
        return api.moveToTrash(files)
    }

    companion object {
        private var BATCH_SIZE = 150
    }
}
