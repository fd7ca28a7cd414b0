/*
 * Shows the items of one named collection in a three-column grid and lets the user play, open,
 * share, rename, restore or remove them. The collection name comes from an intent extra. Loading
 * and every item operation are forwarded to CollectionDetailsPresenter, whose results come back
 * through the CollectionDetailsView callbacks and mostly end as snackbar messages or started
 * activities. Selection lives in the adapter, and a long press starts an action mode whose
 * reference is kept in actionMode. onCreate must open the Toothpick scopes and inject before any
 * injected field is read, and onDestroy closes those scopes again.
 */
package net.landevan.cloud.ui.collections.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.material.snackbar.Snackbar

import java.io.File

import javax.inject.Inject
import javax.inject.Scope

import toothpick.Toothpick
import toothpick.smoothie.module.SmoothieSupportActivityModule
import app.di.providers.SupportActivityModule

import net.landevan.appcommon.locale.LocaleHelper
import net.landevan.appcommon.text.SpanUtils
import net.landevan.appcommon.ui.MenuTint
import net.landevan.appcommon.ui.SnackBarHelper
import net.landevan.appcommon.ui.base.BaseActivity
import net.landevan.cloud.R
import net.landevan.cloud.ui.actionmode.ActionModeCallback
import net.landevan.cloud.ui.actionmode.BasicActionModeHelper
import net.landevan.cloud.ui.content.share.ShareProgressDialog
import net.landevan.cloud.ui.content.video_player.VideoPlayerActivity
import net.landevan.cloud.ui.dialogs.renameFile
import net.landevan.cloud.ui.gallery.GalleryActivity
import net.landevan.cloud.utils.DialogUtils
import net.landevan.cloud.utils.Utils
import net.landevan.libcommon.analytics.trackActivityScreen
import net.landevan.libcommon.checks.ifBothNotNull
import net.landevan.libcommon.getFileExtension
import net.landevan.libcommon.getMimeType
import net.landevan.libcommon.reactive.RxUtils
import net.landevan.libpersonal.features.FeatureSupport
import net.landevan.libpersonal.features.audioplayback.PlayAudioInteractor
import net.landevan.libpersonal.features.content.OnLongPressListener
import net.landevan.libpersonal.features.content.selected
import net.landevan.libpersonal.features.content.selectedCount
import net.landevan.libpersonal.features.tags.model.CollectionQueryModel
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel

class CollectionDetailsActivity : BaseActivity(),
        CollectionDetailsView,
        BasicActionModeHelper,
        OnLongPressListener,
        CollectionDetailsAdapter.SelectionChangeListener {

    companion object {
        /**
         * Key of the Toothpick scope that holds the presenter. It sits between the application
         * scope and the activity scope and is closed only when the activity finishes, so a
         * recreated activity reopens the same scope.
         */
        val PRESENTER_SCOPE: Class<*> = Presenter::class.java
    }

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.collection_details_recycler)
    lateinit var collectionDetailsRecycler: RecyclerView
    @BindView(R.id.collections_details__empty_view)
    lateinit var emptyView: Group
    @BindView(R.id.empty_view_progress)
    lateinit var emptyViewProgress: ProgressBar
    @BindView(R.id.empty_view_icon)
    lateinit var emptyViewIcon: ImageView
    @BindView(R.id.empty_view_text)
    lateinit var emptyViewText: TextView

    @Inject
    lateinit var presenter: CollectionDetailsPresenter
    @Inject
    lateinit var adapter: CollectionDetailsAdapter
    @Inject
    lateinit var playAudioInteractor: PlayAudioInteractor
    @Inject
    lateinit var featureSupport: FeatureSupport
    @Inject
    lateinit var transferTaskStatus: TransferTaskStatusModel

    private var shareProgressDialog: ShareProgressDialog? = null
    private var actionMode: ActionMode? = null
    private var loadingDialog: MaterialDialog? = null

    /**
     * Scope annotation used as the presenter scope key; runtime retention lets Toothpick read it
     * by reflection.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Scope
    annotation class Presenter

    override fun attachBaseContext(newBase: Context) {
        // Resources are then looked up through the context that LocaleHelper returns for the base
        // context.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for the two handled items so the event is consumed; any other item goes to
        // the base class.
        when (item.itemId) {
            R.id.action_start_action_mode -> {
                startActionMode()
                return true
            }
            // Respond to the action bar's Up/Home button
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The cast controller menu is inflated first so its media route item exists when
        // CastButtonFactory wires it. The collection menu is added after it, and then every icon
        // is tinted white.
        menuInflater.inflate(R.menu.menu_expanded_controller, menu)
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
        menuInflater.inflate(R.menu.menu_collection_details, menu)
        MenuTint.forMenu(menu)
                .setIconColor(ContextCompat.getColor(this, R.color.white))
                .applyTo(this)
        return super.onCreateOptionsMenu(menu)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter scope is opened on its own so CollectionDetailsModule can be installed on
        // it. openScopes then chains the application, presenter and activity scopes and returns
        // the activity scope, which gets SupportActivityModule. All of this happens before inject
        // reads the bindings.
        Toothpick.openScope(PRESENTER_SCOPE).installModules(CollectionDetailsModule())
        val scopedContainer = Toothpick.openScopes(application, PRESENTER_SCOPE, this)
        scopedContainer.installModules(SupportActivityModule(this))
        super.onCreate(savedInstanceState)
        LocaleHelper.updateLocaleIfChanged(this)
        setContentView(R.layout.activity__collection_details)
        // Injection comes before ButterKnife binding and attachView. attachView runs even when the
        // checks below close the screen, so the detachView in onDestroy always has a matching
        // attach.
        Toothpick.inject(this, scopedContainer)
        ButterKnife.bind(this)
        presenter.attachView(this)
        if (intent == null) {
            onBackPressed()
            return
        }
        // A missing extra yields an empty name, so this blank check also catches an intent without
        // the filter extra.
        val collectionName = this.collectionName
        if (collectionName.isBlank()) {
            onBackPressed()
            return
        }
        setSupportActionBar(toolbar)
        setupToolbar(collectionName)
        // Three items per row. Giving change animations zero duration applies in-place item
        // updates without a visible change animation.
        collectionDetailsRecycler.layoutManager = GridLayoutManager(this, 3)
        val itemAnimator = collectionDetailsRecycler.itemAnimator
        itemAnimator?.changeDuration = 0
        collectionDetailsRecycler.adapter = adapter
        // A photo press only forwards its adapter position to presenter.removeItem.
        adapter.setPhotoPressedListener { position ->
            presenter.removeItem(position)
        }
        adapter.setVideoPressedListener { video, _ ->
            VideoPlayerActivity.startWithPath(this, video.transcoded ?: "")
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
        // Starts a queue of all of the adapter's music tracks at the pressed position; the
        // callback shows or hides the preparing dialog.
        adapter.setAudioPressedListener { _, position ->
            playAudioInteractor.startQueue(position, adapter.getMusicTracks(), { show ->
                togglePreparingDialog(show)
            })
        }
        adapter.setDocumentPressedListener { document, _ ->
            presenter.showDocument(document)
        }
        adapter.setOnLongPressListener(this)
        adapter.setSelectionChangeListener(this)
        // Runs after injection because the restored dialog's new cancel action calls the
        // presenter.
        attemptToReattachShareDialog()
        presenter.load(collectionName)
        trackActivityScreen()
        CastContext.getSharedInstance(this)
    }

    /**
     * Reconnects to a share progress dialog that is still shown
     */
    fun attemptToReattachShareDialog() {
        // After recreation the fragment manager brings back a shown ShareProgressDialog, but
        // onDestroy had cleared its cancelAction. This sets a fresh action bound to the current
        // presenter and keeps the dialog in shareProgressDialog so progress updates reach it
        // again.
        val dialog = supportFragmentManager.findFragmentByTag(ShareProgressDialog.TAG)
        if (dialog is ShareProgressDialog) {
            dialog.cancelAction = {
                presenter.cancelShare()
                finishActionMode()
            }
            shareProgressDialog = dialog
        }
    }

    override fun onDestroy() {
        // Detaching the view and clearing the listener and the dialog's cancel action leaves
        // nothing holding this destroyed activity.
        presenter.detachView()
        adapter.setSelectionChangeListener(null)
        shareProgressDialog?.cancelAction = null
        // The presenter scope closes only when the activity is finishing; on a configuration
        // change it stays open, and the next onCreate gets the same presenter. The activity scope
        // closes every time.
        if (isFinishing) Toothpick.closeScope(PRESENTER_SCOPE)
        Toothpick.closeScope(this)
        super.onDestroy()
    }

    override fun hideLoading() {
        emptyViewProgress.visibility = View.INVISIBLE
    }

    override fun showLoading() {
        emptyViewProgress.visibility = View.VISIBLE
    }

    fun togglePreparingDialog(shouldShow: Boolean) {
        // Each true call stores a new dialog in loadingDialog, and false dismisses only the last
        // one stored. A false before any true does nothing.
        if (shouldShow) loadingDialog = DialogUtils.showProgressDialog(this, R.string.progress_dialog__preparing, false)
        else loadingDialog?.dismiss()
    }

    override fun showFiles(position: Int, tag: String, files: List<String>) {
        GalleryActivity.startWithFiles(this, position, tag, files)
    }

    override fun showCollection(model: CollectionQueryModel) {
        // An empty model shows the empty view, but the adapter still receives the model below so
        // earlier items are replaced.
        if (model.isEmpty()) emptyView.visibility = View.VISIBLE
        else {
            emptyView.visibility = View.GONE
            // The bottom-up layout animation is attached only while the adapter is still empty,
            // for example on the first load.
            if (adapter.itemCount == 0) {
                val controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom)
                collectionDetailsRecycler.layoutAnimation = controller
            }
        }
        adapter.setCollection(model)
    }

    override fun showEmptyState() {
        // Finishes with RESULT_OK and the REFRESH_COLLECTIONS flag set to true, so the calling
        // screen can refresh its collection list.
        val data = Intent()
        data.putExtra("cloud.ui.activities.REFRESH_COLLECTIONS", true)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun showProgress(total: Long, current: Long) {
        shareProgressDialog?.updateItemProgress(total, current)
    }

    override fun showTotal(totalItems: Long, selectedContent: Long) {
        // Requires shareProgressDialog to be set, either by shareItems or by reattaching after
        // recreation; if it is null this throws.
        shareProgressDialog!!.showProgress(totalItems, selectedContent)
    }

    override fun onMenuPrepared(menu: Menu) {
        MenuTint.forMenu(menu)
                .setIconColor(ContextCompat.getColor(this, R.color.white))
                .applyTo(this)
    }

    override fun onActionModeStarted(actionMode: ActionMode) {
        this.actionMode = actionMode
    }

    override fun finishSelection() {
        // Clears the stored mode without finishing it, unlike finishActionMode, and empties the
        // adapter's selection.
        actionMode = null
        adapter.clearSelection()
    }

    override fun hideProgress() = dismissShareProgress()

    fun dismissShareProgress() {
        // Waits 800 ms and reads shareProgressDialog only when the delay ends, so it dismisses
        // whichever dialog is stored at that moment. If none is stored, nothing happens.
        RxUtils.runDelayed(800) {
            shareProgressDialog?.dismiss()
        }
    }

    override fun showNoSelection() {
        showMessage(R.string.content_selection__no_selection)
    }

    // Download actions

    override fun showDownloadSuccess() {
        showMessage(R.string.file_downloader__download_complete)
    }

    override fun showDownloadError() {
        showMessage(R.string.file_downloader__download_failed)
    }

    override fun showAlreadyDownloaded() {
        showMessage(R.string.file_downloader__file_exists)
    }

    override fun showDownloadedFile(path: String) {
        openFileWithIntent(path)
    }

    fun openFileWithIntent(filePath: String) {
        // With no known MIME type the snackbar names the file extension. Otherwise a view intent
        // carries a content URI and a read grant so the receiving app can open the file.
        val fileType = getMimeType(filePath)
        if (fileType == null) {
            showNoDefaultHandler(filePath.getFileExtension())
            return
        }
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        // A FileProvider URI is used for the downloaded path, which the opening app may read.
        intent.setDataAndType(Utils.fileProviderUri(this, filePath), fileType)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // If no app can take the intent, startActivity throws and the snackbar names the MIME type
        // instead.
        try {
            startActivity(intent)
        } catch (e: Exception) {
            showNoDefaultHandler(fileType)
        }
    }

    fun showNoDefaultHandler(type: String) {
        val message = getString(R.string.open_file__no_default_handler, type)
        SnackBarHelper.showSnackBarWithDuration(collectionDetailsRecycler, message, Snackbar.LENGTH_SHORT)
    }

    override fun showShareError(errorCode: Int, extra: String?) {
        dismissShareProgress()
        when (errorCode) {
            // Code 1 formats the message with extra, so a caller sending code 1 must pass a
            // non-null extra. Code 2 shows its own fixed text, and any other code shows the
            // generic failure text.
            1 -> showMessage(R.string.share_messages__content_over_limit, extra!!)
            2 -> showMessage(R.string.share_messages__nothing_selected)
            else -> showMessage(R.string.share_messages__generic_failure_message)
        }
    }

    override fun showMessage(resId: Int, text: String?) {
        // When text is given, the string resource is formatted with it as the single argument;
        // otherwise the plain resource is used.
        val message = text?.let { getString(resId, it) } ?: getString(resId)
        SnackBarHelper.showSnackBarWithDuration(collectionDetailsRecycler, message, Snackbar.LENGTH_SHORT)
    }

    fun showMessage(resId: Int) = showMessage(resId, null)

    override fun shareItems() {
        val media = adapter.selectedItems
        // The progress dialog is sized by the number of selected items, and its cancel action
        // stops the share and leaves selection mode. The presenter receives a callback that shows
        // the dialog, so the presenter decides when the dialog appears.
        shareProgressDialog = ShareProgressDialog.newInstance(supportFragmentManager, media.size)
        shareProgressDialog!!.cancelAction = {
            presenter.cancelShare()
            finishActionMode()
        }
        presenter.share(media, this, {
            shareProgressDialog?.showDialog()
        })
    }

    override fun showShareDialog(intentBuilder: ShareCompat.IntentBuilder) {
        dismissShareProgress()
        // Closes the progress dialog, then opens the chooser only if some app can handle the share
        // intent; otherwise it shows a message.
        if (intentBuilder.intent.resolveActivity(packageManager) == null) {
            showMessage(R.string.share_dialog__no_default_handler)
            return
        }
        startActivity(intentBuilder.createChooserIntent())
    }

    override fun reloadView() {
        showMessage(R.string.collection_details__remove_failed_message)
    }

    fun finishActionMode() {
        // Does nothing when no action mode is stored; otherwise it finishes the mode and clears
        // the adapter's selection.
        if (actionMode != null) {
            actionMode!!.finish()
            adapter.clearSelection()
        }
    }

    override fun restoreItems() {
        // Restore is refused while a restore or a backup is running, checked in that order, and
        // also when the selection is empty. Only after all three checks pass is the presenter
        // asked to show the restore choice.
        if (transferTaskStatus.isRestoring()) {
            showMessage(R.string.generic_messages__restore_progress)
            return
        }
        if (transferTaskStatus.isBackuping()) {
            showMessage(R.string.generic_messages__backup_progress)
            return
        }
        val toRestore = adapter.restoreSelectionModel
        if (toRestore.isEmpty()) {
            showMessage(R.string.content_selection__no_selection)
            return
        }
        presenter.showRestoreSelection(toRestore)
    }

    override fun showRenameError(errorCode: Int) {
        // Maps the known rename error codes to messages; a code not listed here shows nothing.
        when (errorCode) {
            -34 -> showMessage(R.string.file_rename__file_exists)
            -31 -> showMessage(R.string.file_rename__file_not_found)
            101 -> showMessage(R.string.file_rename__operation_failed)
            -5 -> showMessage(R.string.file_rename__invalid_destination)
            -4 -> showMessage(R.string.file_rename__invalid_source)
        }
    }

    override fun showRenameSuccess() {
        finishActionMode()
        showMessage(R.string.file_rename__rename_successful)
        // Reloads the collection after the success message so the new name appears.
        presenter.load(collectionName, true)
    }

    override fun renameFile() {
        // Takes the first selected item and its adapter position. The rename dialog opens only
        // when both the item's file and its filename are non-null; otherwise nothing happens.
        val pair = adapter.getFirstSelectedMedia()
        val media = pair.first
        val position = pair.second
        ifBothNotNull(media.file, media.filename, { file, filename ->
            // Any new name is accepted by the dialog
            renameFile(filename, { true }) { newFilename ->
                presenter.showCollectionInfo(position, file, newFilename)
            }
        })
    }

    override fun showRestoreQueued() {
        finishActionMode()
        showMessage(R.string.content_grid__added_to_restore_queue)
    }

    override fun deleteItems() {
        // With nothing selected, only a message is shown. Otherwise a confirmation dialog asks
        // first, and only OK hands the selection to presenter.showCollections.
        if (adapter.selectedCount == 0) {
            showMessage(R.string.content_selection__no_selection)
            return
        }
        MaterialDialog.Builder(this).run {
            title(SpanUtils.bold(getString(R.string.collection_details__confirmation_dialog_title)))
            content(SpanUtils.bold(getString(R.string.collection_details__remove_confirmation_message)))
            positiveText(android.R.string.ok)
            negativeText(android.R.string.cancel)
            onPositive { dialog, _ ->
                presenter.showCollections(adapter.selected)
                // Runs after the selection was handed to the presenter, because finishing the mode
                // clears the adapter's selection.
                finishActionMode()
                dialog.dismiss()
            }
            onNegative { dialog, _ ->
                dialog.dismiss()
            }
            show()
        }
    }

    override fun onLongPress(position: Int): Boolean {
        // The pressed item is toggled before the action mode starts, so the mode's first refresh
        // already counts it. Returning true consumes the press.
        adapter.toggle(position)
        startActionMode()
        return true
    }

    override fun onSelectionChanged() {
        // Refreshes the action mode, if one is stored, each time the adapter's selection changes.
        actionMode?.invalidate()
    }

    fun startActionMode() {
        toolbar.startActionMode(ActionModeCallback(
                this,
                adapter,
                this,
                R.string.collection_details__action_mode__files_selected,
                true,
                featureSupport
        ))
        // Relies on actionMode having been stored through onActionModeStarted during the call
        // above; if it is still null this throws. Invalidating refreshes the mode for the current
        // selection.
        actionMode!!.invalidate()
    }

    override fun onBackPressed() {
        // Every back press finishes with RESULT_OK but no data, unlike showEmptyState, and slides
        // the screen out to the right.
        setResult(Activity.RESULT_OK)
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onResume() {
        super.onResume()
        // Checks the locale again each time the screen returns to the front, not only in onCreate.
        LocaleHelper.updateLocaleIfChanged(this)
    }

    /**
     * Reads the collection name from the TAG_FILTER extra and returns an empty string when the
     * intent or the extra is missing.
     */
    private val collectionName: String
        get() = intent?.getStringExtra("cloud.ui.activities.TAG_FILTER") ?: ""
}
