/*
 * Screen for choosing local videos to back up. BaseBackupActivity does most of the work; this
 * class supplies the icon, title, row click, Toothpick module and presenter scope annotation.
 * start opens the screen with a boolean extra set to true. The module binds the presenter as a
 * singleton, and the presenter's factory resolves the parent scope marked with the Presenter
 * annotation.
 */
package net.landevan.cloud.ui.backup.video

import android.app.Activity
import android.content.Intent

import javax.inject.Inject
import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

import toothpick.config.Module

import net.landevan.cloud.R
import net.landevan.cloud.ui.backup.common.BaseBackupActivity
import net.landevan.cloud.ui.content.video_player.LocalVideoPlayerActivity
import net.landevan.libpersonal.data.dao.LocalVideoEntity

class VideoSelectActivity : BaseBackupActivity<LocalVideoEntity, VideoSelectPresenter, VideoSelectView>(), VideoSelectView {

    companion object {
        val PRESENTER_SCOPE: Class<*> = Presenter::class.java

        fun start(activity: Activity) {
            val intent = Intent(activity, VideoSelectActivity::class.java)
            intent.putExtra("net.landevan.cloud.ui.selection.local.BACKUP_MODE", true)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }

    override fun getIconRes(): Int = R.drawable.ic_videocam_black_120dp
    override fun getTitleRes(): Int = R.string.video_selection__title

    /**
     * Tapping a row opens the local player on the item's path. The animation pair runs opposite to
     * the one in start.
     */
    override fun onItemClick(item: LocalVideoEntity, position: Int) {
        LocalVideoPlayerActivity.start(this, item.path)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun createModule(): Module = VideoSelectModule()

    /**
     * Both lateinit fields must already be injected when this runs; reading either one earlier
     * throws.
     */
    override fun bindPresenter() {
        setUp(presenter, videoSelectAdapter)
    }

    // The scope annotation under which the presenter is kept
    override fun getPresenterClass(): Class<*> = PRESENTER_SCOPE

    @Inject
    override lateinit var presenter: VideoSelectPresenter

    @Inject
    lateinit var videoSelectAdapter: VideoSelectAdapter

    /**
     * Runtime retention keeps the annotation visible to reflection. VideoSelectPresenterImpl
     * carries this annotation, and its factory climbs to the scope bound to it.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Scope
    annotation class Presenter
}
