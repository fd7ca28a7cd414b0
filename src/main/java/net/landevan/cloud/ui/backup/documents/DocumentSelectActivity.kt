/*
 * Shows a selectable list of local documents for backup and opens a tapped document in another
 * app. Toothpick injects the presenter and the adapter. The base activity receives the module that
 * binds the presenter implementation and the scope marker class through overrides.
 * bindPresenterAndAdapter then passes both injected objects to setUp.
 */
package net.landevan.cloud.ui.backup.documents

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.io.File
import javax.inject.Inject
import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import net.landevan.cloud.R
import net.landevan.cloud.ui.backup.common.BaseBackupActivity
import net.landevan.libcommon.getFileExtension
import net.landevan.libcommon.getMimeType
import net.landevan.libpersonal.data.dao.LocalDocumentEntity
import toothpick.config.Module

class DocumentSelectActivity : BaseBackupActivity<LocalDocumentEntity, DocumentSelectPresenter,
        DocumentSelectView>(), DocumentSelectView {

    @Inject lateinit var documentSelectAdapter: DocumentSelectAdapter
    @Inject override lateinit var presenter: DocumentSelectPresenter

    /**
     * This scope annotation serves only as a key: PRESENTER_SCOPE holds its class object, and
     * getPresenterClass returns it.
     */
    @Scope
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Presenter

    companion object {
        val PRESENTER_SCOPE: Class<*> = Presenter::class.java

        /**
         * Launches this screen with the backup-mode extra set to true, then swaps the default
         * transition for slide animations; overridePendingTransition has to come after
         * startActivity to take effect.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, DocumentSelectActivity::class.java).apply {
                putExtra("net.landevan.cloud.ui.selection.local.BACKUP_MODE", true)
            }
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }

    override fun bindPresenterAndAdapter() {
        // Both fields must be injected before this runs, since reading an unset lateinit field
        // throws UninitializedPropertyAccessException.
        this.setUp(presenter, documentSelectAdapter)
    }

    override fun getTitleRes(): Int = R.string.document_selection__title

    override val emptyIconRes: Int get() = R.drawable.ic_insert_drive_file_black_120dp

    override fun createModule(): Module {
        return DocumentSelectModule()
    }

    override fun getPresenterClass(): Class<*> {
        return PRESENTER_SCOPE
    }

    override fun onItemClick(item: LocalDocumentEntity, position: Int) {
        openDocument(item)
    }

    /**
     * Has three outcomes. If no MIME type is found for the path, the message names the file
     * extension. Otherwise an ACTION_VIEW intent is started. If starting it throws, for example
     * because no app handles the type, the message names the MIME type instead.
     */
    private fun openDocument(localDocument: LocalDocumentEntity) {
        val path = localDocument.path
        val mime = path.getMimeType()
        if (mime == null) {
            showNoDefaultHandler(path.getFileExtension())
        } else {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.setDataAndType(Uri.fromFile(File(path)), mime)
            try {
                startActivity(intent)
            } catch (e: Exception) {
                showNoDefaultHandler(mime)
            }
        }
    }

    private fun showNoDefaultHandler(type: String) {
        val message = getString(R.string.open_file__no_default_handler, type)
        showMessage(message)
    }

}
