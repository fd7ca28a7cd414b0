package net.landevan.libpersonal.features.content.delete

import io.reactivex.Observable
import net.landevan.libapi.responses.model.ApiResponse

interface RemoveFiles {

    /**
     * Recommended amount of files items to remove.
     */
    val batchSize: Int

    /**
     * Takes the file values of one batch and emits the server response for that batch.
     */
    fun removeFiles(files: List<String>): Observable<ApiResponse>
}
