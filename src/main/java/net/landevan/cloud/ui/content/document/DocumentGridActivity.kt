/*
 * Shows remote documents in a grid built on the base grid activity, and wires the Toothpick scopes
 * that supply its presenter and adapter. onCreate opens a presenter scope with DocumentGridModule,
 * then an activity scope below it, so the presenter survives until the activity is finishing. Grid
 * actions such as rename, item tap and backup go to the presenter or another screen. The presenter
 * calls back through DocumentGridView to open files, show download progress and post snackbar
 * messages.
 */
package net.landevan.cloud.ui.content.document

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import butterknife.BindView
import butterknife.ButterKnife
import java.io.File
import javax.inject.Inject
import net.landevan.appcommon.ui.SnackBarHelper
import net.landevan.cloud.R
import net.landevan.cloud.ui.backup.documents.DocumentSelectActivity
import net.landevan.cloud.ui.content.BaseGridActivity
import net.landevan.cloud.ui.dialogs.showRenameDialog
import net.landevan.libcommon.checks.ifBothNotNull
import net.landevan.libcommon.getFileExtension
import net.landevan.libcommon.getMimeType
import net.landevan.libpersonal.cache.model.RemoteDocumentEntity
import toothpick.Scope
import toothpick.Toothpick
import toothpick.smoothie.module.SmoothieActivityModule

class DocumentGridActivity : BaseGridActivity<RemoteDocumentEntity>(), DocumentGridView {
    /**
     * A scope annotation whose class is only used as the name of the presenter's Toothpick scope.
     */
    @javax.inject.Scope
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.CLASS, AnnotationTarget.FILE)
    annotation class Presenter

    companion object {
        val PRESENTER_SCOPE: Class<*> = Presenter::class.java
    }

    @Inject
    internal lateinit var presenter: DocumentGridPresenter

    @Inject
    internal lateinit var adapter: DocumentGridAdapter

    override fun getCurrentPosition(): Int
        = 9

    override fun getSelectionType(): Int
        = R.string.action_mode__documents_title

    
    override fun getDeletingStringResId(): Int
        = R.string.delete_progress__documents

    @BindView(R.id.gallery_grid__download_progress)
    internal lateinit var downloadProgress: ProgressBar

    private lateinit var scope: Scope

    /**
     * Renames the first selected document, and only when both its file id and its filename are
     * non-null. The dialog accepts any name, and the presenter receives the file id with the new
     * name.
     */
    override fun renameFile() {
        val document = adapter.getFirstSelected()

        ifBothNotNull(document.file, document.filename) { fileId, oldName ->
            showRenameDialog(this, oldName, accept = { true }) { name ->
                presenter.renameItem(fileId, name)
            }
        }
    }

    override fun getEmptyIconResId(): Int
        = R.drawable.ic_insert_drive_file_black_120dp

    override fun getEmptyLabelResId(): Int
        = R.string.document_grid__no_data_message

    /**
     * The image view is ignored, and the presenter alone decides what a tapped document does.
     */
    override fun openItemPreview(position: Int, imageView: android.widget.ImageView) {
        val media = adapter.getItem(position)
        presenter.onMediaSelected(media)
    }

    override fun startBackup() {
        DocumentSelectActivity.start(this@DocumentGridActivity)
    }

    /**
     * presenter and adapter are lateinit and are assigned only by this inject call, so this must
     * run before anything reads them.
     */
    override fun setupContent() {
        Toothpick.inject(this, scope)
        setPresenter(presenter)
        setAdapter(adapter)
    }

    override fun openFile(path: String) {
        openDocument(path)
    }

    /**
     * A negative value hides the bar. Any other value is shown against a maximum of 100, so 42
     * fills 42 percent.
     */
    override fun showDownloadProgress(progress: Int) {
        if (progress < 0) {
            downloadProgress.visibility = View.GONE
        } else {
            downloadProgress.visibility = View.VISIBLE
            downloadProgress.progress = progress
            downloadProgress.max = 100
        }
    }

    override fun getSortOptions() = sortOptions2


    override fun showDownloadFailed() = showMessage(R.string.file_downloader__download_failed)

    override fun showFileExists() = showMessage(R.string.file_downloader__file_exists)

    override fun showDownloadComplete() = showMessage(R.string.file_downloader__download_complete)

    private fun showMessage(resId: Int) = showMessageRes(resId)

    /**
     * A path with no known MIME type gets a snackbar naming its extension instead. Any exception
     * from starting the ACTION_VIEW intent gets a snackbar naming the MIME type.
     */
    private fun openDocument(path: String) {
        val mimeType = path.getMimeType()

        if (mimeType == null) {
            showNoDefaultHandler(path.getFileExtension())
            return
        }

        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.setDataAndType(Uri.fromFile(File(path)), mimeType)
        try {
            startActivity(intent)
        } catch (e: Exception) {
            showNoDefaultHandler(mimeType)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reopening the presenter scope on each create reinstalls the module, so the presenter and
        // view model singletons are bound before anything is resolved.
        Toothpick.openScope(PRESENTER_SCOPE)
                .installModules(DocumentGridModule())
        // This builds the chain application, then presenter scope, then activity, so lookups from
        // the activity scope reach the presenter scope's bindings.
        val apiScope = Toothpick.openScopes(application, PRESENTER_SCOPE, this)
        this.scope = apiScope
        // The Smoothie activity module binds this Activity, which the adapter factory requests.
        this.scope.installModules(SmoothieActivityModule(this))

        setContentView(R.layout.activity__content_grid)
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        // Attaching the view needs the presenter to be already injected by setupContent.
        presenter.attach(this)
    }

    /**
     * The view is detached first. The presenter scope is closed only when finishing, so a
     * recreated activity gets the same presenter. The activity scope is closed every time.
     */
    override fun onDestroy() {
        presenter.detachView()
        if (isFinishing) {
            Toothpick.closeScope(PRESENTER_SCOPE)
        }

        Toothpick.closeScope(this)
        super.onDestroy()
    }

    /**
     * Ten sort labels in ascending/descending pairs, returned by getSortOptions.
     */
    private val sortOptions2 = listOf(
            R.string.sorting_dialog__sort_by_date_taken_asc,
            R.string.sorting_dialog__sort_by_date_taken_desc,

            R.string.sorting_dialog__sort_by_date_uploaded_asc,
            R.string.sorting_dialog__sort_by_date_uploaded_desc,

            R.string.sorting_dialog__sort_by_date_modified_asc,
            R.string.sorting_dialog__sort_by_date_modified_desc,

            R.string.sorting_dialog__sort_by_filename_asc,
            R.string.sorting_dialog__sort_by_filename_desc,

            R.string.sorting_dialog__sort_by_file_size_asc,
            R.string.sorting_dialog__sort_by_file_size_desc
    )

    // -1 is Snackbar.LENGTH_SHORT
    fun showNoDefaultHandler(mimeType: String) =
            SnackBarHelper.showSnackBarWithDuration(recyclerView, getString(R.string.open_file__no_default_handler, mimeType), -1)
}
