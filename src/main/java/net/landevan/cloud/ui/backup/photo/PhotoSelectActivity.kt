/*
 * Shows the device's local photos so the user can pick which ones to back up, handing the injected
 * presenter and adapter to the shared backup screen base class. launch opens the screen with a
 * true boolean extra and a slide animation. Tapping a row opens the gallery at that row's
 * position. The nested Presenter annotation is the scope marker under which the presenter is
 * created.
 */
package net.landevan.cloud.ui.backup.photo

import android.app.Activity
import android.content.Intent
import javax.inject.Inject
import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import toothpick.config.Module
import net.landevan.cloud.R
import net.landevan.cloud.ui.backup.common.BaseBackupActivity
import net.landevan.cloud.ui.gallery.LocalGalleryActivity
import net.landevan.libpersonal.data.dao.LocalPhotoEntity

class PhotoSelectActivity : BaseBackupActivity<LocalPhotoEntity, PhotoSelectPresenter, PhotoSelectView>(),
        PhotoSelectView {

    @Inject
    lateinit var photoAdapter: PhotoSelectAdapter
    @Inject
    override lateinit var presenter: PhotoSelectPresenter

    override fun injectMembers() {
        // Passing these lateinit fields reads them, so injection must finish before this runs;
        // reading an unset lateinit field throws.
        setUp(presenter, photoAdapter)
    }

    override fun createModule(): Module = PhotoSelectModule()

    override fun getPresenterType(): Class<*> = PRESENTER_SCOPE

    override fun onItemClick(item: LocalPhotoEntity, position: Int) {
        LocalGalleryActivity.launch(this, position)
    }

    override fun getEmptyIconResId(): Int = R.drawable.ic_gallery_image_120dp

    override fun getTitleResId(): Int = R.string.photo_select__title

    @Scope
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Presenter

    companion object {

        /**
         * The annotation's class object names the presenter scope; getPresenterType returns it,
         * and the presenter factory looks up its parent scope by the same annotation.
         */
        val PRESENTER_SCOPE: Class<*> = Presenter::class.java

        fun launch(activity: Activity) {
            val i = Intent(activity, PhotoSelectActivity::class.java)
            i.putExtra("net.landevan.cloud.ui.selection.local.BACKUP_MODE", true)
            activity.startActivity(i)
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }
}
