/*
 * Holds the gallery content for the document grid, plus the device, keyword and date filter fields
 * that BaseGridViewModel declares. Content only becomes observable after setContent has been
 * called.
 */
package net.landevan.cloud.ui.content.document

import io.reactivex.Observable
import javax.inject.Inject
import net.landevan.cloud.ui.content.BaseGridViewModel
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity
import net.landevan.libpersonal.data.model.DateFilterModel
import net.landevan.libpersonal.features.content.GalleryContentModel

class DocumentGridViewModel @Inject constructor() : BaseGridViewModel<RemoteDocumentEntity> {

    /**
     * Null until setContent runs; observeContent reads it fresh on each call.
     */
    private var content: GalleryContentModel<RemoteDocumentEntity>? = null

    override var device = ""

    override var keyword = ""

    override var dateFilter: DateFilterModel? = null

    fun observeContent(): Observable<GalleryContentModel<RemoteDocumentEntity>> {
        // Takes the value at call time: emits the content once and completes, or completes without
        // emitting if none is set. A later setContent never reaches a subscriber that already
        // exists.
        return content?.let { content -> Observable.just(content) } ?: Observable.empty()
    }

    fun setContent(content: GalleryContentModel<RemoteDocumentEntity>) {
        this.content = content
    }

}
