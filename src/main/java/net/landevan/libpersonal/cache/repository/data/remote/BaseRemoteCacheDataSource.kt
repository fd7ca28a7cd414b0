/*
 * Reads one remote table's listing and trash in pages of 1000 and stops after the first empty
 * page. Subclasses only choose the table name and how items are pulled out of each BrowseData.
 * listFiles starts from the table's stored revision in SyncInfoRepository and writes a newer one
 * back when it completes.
 */
package net.landevan.libpersonal.cache.repository.data.remote

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.cast

import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.api.TrashApi
import net.landevan.libapi.responses.CanBeTrashed
import net.landevan.libapi.responses.getInflightQueue
import net.landevan.libapi.responses.model.ApiResponse
import net.landevan.libapi.responses.model.BrowseData
import net.landevan.libapi.responses.model.CloudData
import net.landevan.libapi.sources.RemoteCacheDataSource
import net.landevan.libcommon.data.IFileInfo
import net.landevan.libcommon.data.StoredFileInfo
import net.landevan.libcommon.data.SyncInfoRepository

/**
 * dataProvider must return just one page's items, because an empty result is what ends paging in
 * both methods.
 */
abstract class BaseRemoteCacheDataSource<F : CanBeTrashed>(private val api: CloudApiService,
                                                           private val trashApi: TrashApi,
                                                           private val syncInfoRepository: SyncInfoRepository,
                                                           private val table: String,
                                                           private val dataProvider: (BrowseData) -> List<F>) : RemoteCacheDataSource<F> {

    override fun move(source: String, destination: String): Single<ApiResponse> =
            api.move(source = source, destination = destination)
    
    override fun listFiles(): Observable<List<IFileInfo>> {
        // A stored revision of 0 counts as none, so the start falls back to the last processed log
        // entry.
        var since = syncInfoRepository.getRevision(table)
        if (since == 0L) {
            since = syncInfoRepository.lastLogEntryProcessed
        }

        // Pages through the trash until an empty page arrives, remembering the newest trash time seen
        val from = since
        // from keeps the start value because since changes while items stream. Page n asks for
        // offset n*1000 and size 1000, so page 2 covers 2000 to 2999. The final empty page is
        // still passed on.
        return Observable.range(0, Int.MAX_VALUE)
                .flatMap { trashApi.showTrash(from, it * 1000, 1000, table) }
                .map { dataProvider(it) }
                .takeUntil { it.isEmpty() }
                .flatMap {
                    // since only ever rises, so it ends as the largest inTrashSince seen. It is
                    // saved on completion but not on error. Items are regrouped into lists of at
                    // most 1000.
                    Observable.fromIterable(it)
                            .doOnNext { if (it.inTrashSince > since) since = it.inTrashSince }
                            .map { StoredFileInfo.create(it.filename, it.md5, it.file) }
                            .buffer(1000)
                }
                .doOnComplete { syncInfoRepository.setRevision(since, table) }
                .cast<List<IFileInfo>>()
    }

    /**
     * Uses the same 1000-item paging over browse for the given epoch. The first page with no data
     * is emitted, and then the stream completes.
     */
    override fun getCloudData(epoch: Long): Observable<CloudData<F>> =
            Observable.range(0, Int.MAX_VALUE)
                    .flatMap {
                        // Only the keys of permanentFailures are kept.
                        api.browse(epoch, it * 1000, 1000, table).map { browseData ->
                            CloudData(
                                    browseData.permanentFailures.keys.toList(),
                                    browseData.inflightObjects.getInflightQueue(),
                                    dataProvider(browseData))
                        }
                    }
                    .takeUntil { it.data.isEmpty() }
}
