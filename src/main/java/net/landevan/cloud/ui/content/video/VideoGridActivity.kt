/*
 * Screen that lists remote video entities in a grid on top of BaseGridActivity, supplying its
 * labels, icons and actions. onCreate opens a presenter scope under the application scope, then an
 * activity scope under it, and setupContent injects the adapter and presenter from the activity
 * scope. The presenter and view model are singletons of the presenter scope. onDestroy closes that
 * scope only when the activity finishes, so a recreated activity reattaches to the same presenter.
 * Tapping an item starts the video player, while rename and backup open a dialog or another
 * screen.
 */
package net.landevan.cloud.ui.content.video

import android.os.Bundle
import android.view.Menu
import android.widget.ImageView
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import javax.inject.Inject
import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import toothpick.smoothie.module.SmoothieActivityModule
import net.landevan.cloud.R
import net.landevan.cloud.ui.backup.video.VideoSelectActivity
import net.landevan.cloud.ui.content.BaseGridActivity
import net.landevan.cloud.ui.content.video_player.VideoPlayerActivity
import net.landevan.cloud.ui.dialogs.renameFile
import net.landevan.libcommon.checks.ifBothNotNull
import net.landevan.libpersonal.cache.model.RemoteVideoEntity
import toothpick.Toothpick

class VideoGridActivity : BaseGridActivity<RemoteVideoEntity>(), VideoGridView {

  @Inject
  internal lateinit var adapter: VideoGridAdapter

  @Inject
  internal lateinit var presenter: VideoGridPresenter

  override fun getCurrentPosition(): Int
    = 7

  override fun getEmptyLabelResId(): Int
    = R.string.video_grid__no_data_message

  override fun getEmptyIconResId(): Int
    = R.drawable.ic_videocam_black_120dp

  override fun getDeletingStringResId(): Int
    = R.string.delete_progress__videos

  override fun getSelectionType(): Int
    = R.string.action_mode__videos_title

  @Scope
  @Retention(AnnotationRetention.RUNTIME)
  annotation class Presenter

  /**
   * Activity scope, a child of the presenter scope; it must be assigned before setupContent runs,
   * because setupContent injects from it.
   */
  private lateinit var scope: toothpick.Scope

  override fun setupContent() {
    Toothpick.inject(this, scope)
    setPresenter(presenter)
    setAdapter(adapter)
  }

  override fun startBackup() {
    VideoSelectActivity.start(this)
  }

  override fun onRename() {
    val item = adapter.getFirstSelected()
    item.file.ifBothNotNull(item.filename) { file, filename ->
      // every entered name is accepted
      renameFile(this, filename, { true }) { presenter.renameItem(file, it) }
    }
  }

  fun playVideo(video: RemoteVideoEntity?) {
    if (video == null) return
    VideoPlayerActivity.startWithPath(
        this, video.transcoded ?: "")
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
  }

  override fun openItemPreview(position: Int, imageView: ImageView) {
    playVideo(adapter.getItem(position))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Opens the presenter scope, or gets it back if it is still open, and installs the module that
    // binds the presenter and view model there.
    Toothpick.openScope(PRESENTER_SCOPE)
        .installModules(VideoGridModule())

    scope = Toothpick.openScopes(application, PRESENTER_SCOPE, this).apply {
      this.installModules(SmoothieActivityModule(this@VideoGridActivity))
    }

    setContentView(R.layout.activity__content_grid)

    super.onCreate(savedInstanceState)

    presenter.attachView(this)

    // Called for its effect of creating the shared Cast context; the returned value is not kept.
    CastContext.getSharedInstance(this)
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    super.onCreateOptionsMenu(menu)
    menuInflater.inflate(R.menu.menu_expanded_controller, menu)
    CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
    return true
  }

  override fun onDestroy() {
    presenter.detachView()
    // The presenter scope, and with it the presenter's state, outlives configuration changes and
    // is dropped only when the activity is leaving for good.
    if (isFinishing) Toothpick.closeScope(PRESENTER_SCOPE)
    Toothpick.closeScope(this)
    super.onDestroy()
  }

  companion object {
    val PRESENTER_SCOPE: Class<*> = Presenter::class.java
  }
}
