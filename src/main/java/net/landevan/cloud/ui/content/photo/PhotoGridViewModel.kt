/*
 * Keeps the photo grid's state in memory: the latest content snapshot, plus the device, keyword
 * and date filter that BaseGridViewModel requires.
 */
package net.landevan.cloud.ui.content.photo

import io.reactivex.Observable
import javax.inject.Inject
import net.landevan.cloud.ui.content.BaseGridViewModel
import net.landevan.libpersonal.cache.model.RemotePhotoEntity
import net.landevan.libpersonal.data.model.DateFilterModel
import net.landevan.libpersonal.features.content.GalleryContentModel

/**
 * Holds the last loaded content and the filters for the photo grid.
 */
class PhotoGridViewModel @Inject constructor() : BaseGridViewModel<RemotePhotoEntity> {

    /**
     * Stays null until content is first stored; until then observeContent completes without
     * emitting.
     */
    var content: GalleryContentModel<RemotePhotoEntity>? = null

    override var device = ""

    override var keyword = ""

    override var dateFilter: DateFilterModel? = null

    /**
     * Emits the content held at subscription time once, or completes empty when none is held.
     */
    fun observeContent(): Observable<GalleryContentModel<RemotePhotoEntity>> =
            content?.let { Observable.just(it) } ?: Observable.empty()
}
