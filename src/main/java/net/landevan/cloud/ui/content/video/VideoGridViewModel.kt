/*
 * Holds the video grid's gallery content and its date, device and keyword filters; as a
 * presenter-scope singleton it keeps them across activity recreation.
 */
package net.landevan.cloud.ui.content.video

import io.reactivex.Observable
import javax.inject.Inject
import net.landevan.cloud.ui.content.BaseGridViewModel
import net.landevan.libpersonal.cache.model.RemoteVideoEntity
import net.landevan.libpersonal.data.model.DateFilterModel
import net.landevan.libpersonal.features.content.GalleryContentModel

class VideoGridViewModel @Inject constructor() : BaseGridViewModel<RemoteVideoEntity> {

  private var content: GalleryContentModel<RemoteVideoEntity>? = null

  override var dateFilter: DateFilterModel? = null

  override var device: String = ""

  override var keyword: String = ""

  val contentObservable: Observable<GalleryContentModel<RemoteVideoEntity>>
    get() {
      val content = this.content
      // Emits the stored content once and completes, or completes without emitting when none has
      // been set yet.
      return content?.let { Observable.just(it) } ?: Observable.empty()
    }

  fun setContent(content: GalleryContentModel<RemoteVideoEntity>) {
    this.content = content
  }
}
