package net.landevan.libapi.sources

import io.reactivex.Observable
import io.reactivex.Single

import net.landevan.libapi.responses.CanBeTrashed
import net.landevan.libapi.responses.model.ApiResponse
import net.landevan.libapi.responses.model.CloudData
import net.landevan.libcommon.data.IFileInfo

/**
 * F is declared out, so a source of a narrower CanBeTrashed subtype can be used where a broader
 * one is expected.
 */
interface RemoteCacheDataSource<out F : CanBeTrashed> {

    /**
     * List files from the remote data source.
     *
     * @return a [Observable] list of files.
     */
    fun listFiles(): Observable<List<IFileInfo>>

    /**
     * Get the cloud data for the given id.
     *
     * @return a [CloudData] for the given id.
     */
    fun getCloudData(id: Long): Observable<out CloudData<F>>

    /**
     * Move a remote document.
     *
     * @param source to move from
     * @param target to move to
     *
     * @return an [ApiResponse].
     */
    fun move(source: String, target: String): Single<ApiResponse>

    /**
     * This empty companion lets extension functions be declared on
     * RemoteCacheDataSource.Companion.
     */
    companion object
}
