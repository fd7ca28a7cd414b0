/*
 * Declares what every content type's repository offers over its cached server files (R, a
 * RemoteMedia) and its phone files (L, a ClientDataDocument). Changes return Completable and most
 * reads return Single or Observable, so they run only when subscribed. countItems, getItemById and
 * getItemsByIds return plain values and do their work on the caller's thread.
 */
package net.landevan.libpersonal.cache.repository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import net.landevan.libpersonal.cache.logreader.model.RenameFile
import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.data.dao.ClientDataDocument
import net.landevan.libpersonal.data.model.FileInfo
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.features.content.GalleryContentModel
import net.landevan.libpersonal.features.content.filtering.FilteringOptions
import net.landevan.libpersonal.features.dash.DashDataModel

/** One content type: its server files (R) in the cache and its files on the phone (L). */
interface Repository<R : RemoteMedia, L : ClientDataDocument> {
    fun clearCache(): Completable
    /**
     * Each RenameFile pairs a from path with a to path, the shape LogData collects from the server
     * log.
     */
    fun renameFiles(renamed: List<RenameFile>): Completable
    fun countItems(selectedIds: List<Long>): Int
    /**
     * Path strings, the shape LogData collects for deletions.
     */
    fun deleteFiles(deleted: List<String>): Completable
    fun getAllSortedByDate(): Single<DataList<L>>
    fun getLatest(): Single<DashDataModel>
    fun deleteById(id: Long): Completable
    fun getFilteredGallery(filteringOptions: FilteringOptions): Single<GalleryContentModel<R>>
    fun addFiles(keys: List<String>, deleted: List<FileInfo>): Completable
    fun getPage(selectedIds: List<Long>, reserved: Boolean, pageSize: Int): Observable<List<R>>
    /**
     * May return null, so callers must handle an item that is not there.
     */
    fun getItemById(id: Long): R?
    fun replaceItem(file: String, newFilename: String): Completable
    fun getItemsByIds(selectedIds: List<Long>): DataList<R>
}

/**
 * getAllSortedByDate() in property form.
 */
val <L : ClientDataDocument> Repository<*, L>.allSortedByDate: Single<DataList<L>>
    get() = getAllSortedByDate()
