/*
 * Shows local music for backup selection on top of BaseBackupActivity, which it supplies with a
 * toolbar title, an empty-state icon, a Toothpick module binding the presenter, and the annotation
 * class naming the presenter's scope. Once the presenter and adapter fields are injected,
 * bindPresenter hands both to initContent. Item taps are passed to the presenter, which reports
 * back through showMessage and showProgress.
 */
package net.landevan.cloud.ui.backup.music

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import javax.inject.Inject
import javax.inject.Scope
import net.landevan.cloud.R
import net.landevan.cloud.ui.backup.common.BaseBackupActivity
import net.landevan.cloud.utils.DialogUtils
import net.landevan.libpersonal.data.dao.LocalMusicEntity
import toothpick.config.Module

class MusicSelectActivity : BaseBackupActivity<LocalMusicEntity, MusicSelectPresenter, MusicSelectView>(), MusicSelectView {
    companion object {

        /**
         * Returned from getPresenterClass; the presenter factory finds its target scope by this
         * same annotation class, so the two must stay identical.
         */
        val PRESENTER_SCOPE: Class<*> = MusicSelectActivity.Presenter::class
                .java

        fun start(activity: Activity) {
            val intent = Intent(activity,
                    MusicSelectActivity::class.java
            )
            intent.putExtra(
                    "net.landevan.cloud.ui.selection.local.BACKUP_MODE",
                    true
            )
            activity.startActivity(intent)
            // Called right after startActivity so the slide animations apply to this transition.
            activity.overridePendingTransition(
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
            )
        }
    }

    @Scope
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Presenter

    @Inject
    lateinit var musicSelectAdapter: MusicSelectAdapter

    @Inject
    override lateinit var presenter: MusicSelectPresenter

    private var progressDialog: Dialog? = null


    override val toolbarTitleRes: Int
        get() = R.string.music_selection__title

    override val emptyIconRes: Int
        get() = R.drawable.ic_music_note_black_120dp


    override fun getPresenterClass(): Class<*>
        = PRESENTER_SCOPE


    override fun onItemClick(item: LocalMusicEntity, position: Int) {
        presenter.playItem(position)
    }


    override fun showMessage(message: String) {
        displayMessage(message)
    }

    /**
     * The dialog is stored so a later call with false can dismiss it; if no dialog was ever shown,
     * the safe call makes false a no-op.
     */
    override fun showProgress(show: Boolean) {
        if (show) {
            progressDialog = DialogUtils
                    .showProgressDialog(this, R.string.progress_dialog__preparing,
                            false)
        } else {
            progressDialog?.dismiss()
        }
    }

    override fun provideModule(): Module {
        return MusicSelectModule()
    }

    override fun bindPresenter() {
        initContent(presenter, musicSelectAdapter)
    }
}
