/*
 * Keeps the music grid's filter state (keyword, device, date filter) and the last content model
 * given to it. setContent stores the model, and getContentObservable replays it.
 */
package net.landevan.cloud.ui.content.music

import io.reactivex.Observable
import javax.inject.Inject
import net.landevan.cloud.ui.content.BaseGridViewModel
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.data.model.DateFilterModel
import net.landevan.libpersonal.features.content.GalleryContentModel

class MusicGridViewModel @Inject constructor() : BaseGridViewModel<RemoteMusicEntity> {
    private var content: GalleryContentModel<RemoteMusicEntity>? = null

    override var keyword: String = ""

    override var device: String = ""

    override var dateFilter: DateFilterModel? = null

    override fun getDateFilterOrDefault(): DateFilterModel {
        return super.getDateFilterOrDefault()
    }

    /**
     * Emits the stored model once and then completes; before setContent has run, it completes
     * without emitting anything.
     */
    fun getContentObservable(): Observable<GalleryContentModel<RemoteMusicEntity>> {
        return content?.let {
            Observable.just(it)
        } ?: Observable.empty()
    }

    fun setContent(content: GalleryContentModel<RemoteMusicEntity>) {
        this.content = content
    }
}
