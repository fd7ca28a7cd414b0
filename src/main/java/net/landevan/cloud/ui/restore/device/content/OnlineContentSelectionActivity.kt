/*
 * Shows the remote media of one content kind (photos, videos, music or documents) as a checkable
 * list, and hands the checked ids to the presenter when the user confirms. onCreate opens the
 * Toothpick scopes, injects dependencies and binds views. It then derives the content type from
 * the title extra, wires the adapter and asks the presenter to load. The presenter calls back
 * through the view methods (showLoading, hideLoading, showContent and the download feedback), and
 * clicks go to a handler chosen by content type. Saved list scroll state waits in pendingState
 * until the next showContent. The presenter scope survives recreation and is closed only when the
 * activity finishes.
 */
package net.landevan.cloud.ui.restore.device.content

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import java.io.File
import javax.inject.Inject
import javax.inject.Scope
import net.landevan.appcommon.locale.LocaleHelper
import net.landevan.appcommon.ui.MenuTint
import net.landevan.appcommon.ui.SnackBarHelper
import net.landevan.appcommon.ui.base.BaseActivity
import net.landevan.cloud.R
import net.landevan.cloud.ui.content.VisibleItemRangeRetriever
import net.landevan.cloud.ui.content.video_player.VideoPlayerActivity
import net.landevan.cloud.ui.gallery.GalleryActivity
import net.landevan.cloud.utils.DialogUtils
import net.landevan.cloud.utils.Utils
import net.landevan.libcommon.getFileExtension
import net.landevan.libcommon.getMimeType
import net.landevan.libcommon.analytics.trackActivityScreen
import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.cache.model.RemoteVideoEntity
import net.landevan.libpersonal.features.audioplayback.PlayAudioInteractor
import net.landevan.libpersonal.features.content.OnlineContentModel
import toothpick.Toothpick
import toothpick.smoothie.module.SmoothieSupportActivityModule
import app.di.providers.SupportActivityModule

class OnlineContentSelectionActivity : BaseActivity(), OnlineContentSelectionView {

    /**
     * Its class object, exposed as PRESENTER_SCOPE, is the name of the Toothpick scope that holds
     * the presenter and its module.
     */
    @Scope
    @Retention(AnnotationRetention.RUNTIME)
    internal annotation class Presenter

    @field:[Inject]
    internal lateinit var presenter: OnlineContentSelectionPresenter

    /**
     * Set once in onCreate from the title to "documents", "videos", "music" or "photos"; the
     * adapter, the presenter and routeItemClick all receive this value.
     */
    private var contentType: String? = null

    @field:[BindView(R.id.toolbar)]
    internal lateinit var toolbar: Toolbar

    @field:[BindView(R.id.online_selection__download_progress_bar)]
    internal lateinit var progressBar: ProgressBar

    @field:[BindView(R.id.online_selection__confirm_fab)]
    internal lateinit var confirmFab: FloatingActionButton

    @field:[BindView(R.id.online_selection__content_recycler)]
    internal lateinit var recyclerView: RecyclerView

    @field:[BindView(R.id.online_selection__swipe_layout)]
    internal lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @field:[BindView(R.id.online_selection__empty_group)]
    internal lateinit var emptyView: Group

    @field:[BindView(R.id.online_selection__loading_progress)]
    internal lateinit var emptyViewProgress: ProgressBar

    @field:[BindView(R.id.online_selection__empty_icon)]
    internal lateinit var emptyViewIcon: ImageView

    @field:[BindView(R.id.online_selection__empty_text)]
    internal lateinit var emptyViewText: TextView

    @field:[Inject]
    internal lateinit var adapter: OnlineContentSelectionAdapter


    @field:[Inject]
    internal lateinit var audioInteractor: PlayAudioInteractor

    /**
     * Child scope opened for this activity instance under the application and the presenter scope;
     * it is closed on every onDestroy.
     */
    private lateinit var scope: toothpick.Scope

    /**
     * Holds the most recent dialog shown while audio buffers, so the false callback can dismiss
     * it.
     */
    private var progressDialog: MaterialDialog? = null

    /**
     * Restored bundle held back until showContent, because the list has no rows to scroll to
     * before content arrives.
     */
    private var pendingState: Bundle? = null

    /**
     * Device filter from the intent extras; it is an empty string when there are no extras or no
     * such key. It goes to every load request and to the gallery.
     */
    private val filter: String
        get() = intent?.extras?.getString("net.landevan.cloud.ui.restore.extra.DEVICE_FILTER", "") ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {

        // The presenter scope gets OnlineContentSelectionModule before the chain application →
        // presenter scope → activity is opened, so the activity scope can resolve those bindings
        // through its parents.
        Toothpick.openScope(PRESENTER_SCOPE).installModules(OnlineContentSelectionModule())
        scope = Toothpick.openScopes(application, PRESENTER_SCOPE, this)
        scope.installModules(SupportActivityModule(this))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity__online_content_selection)
        // Fills presenter, adapter and audioInteractor; everything below uses them, so this must
        // come first.
        Toothpick.inject(this, scope)
        // Needs setContentView to have run, since it looks up the @BindView ids in the inflated
        // layout.
        ButterKnife.bind(this)
        LocaleHelper.updateLocaleIfChanged(baseContext)
        val bundle = intent.extras
        val title = bundle?.getString("net.landevan.cloud.ui.restore.extra.TITLE")

        setSupportActionBar(toolbar)
        setupToolbar(title!!)
        // The title is compared against the localized resource strings, so it must equal one of
        // them exactly; any other title falls back to "photos". Example: a title equal to
        // getString(R.string.music_selection__title) yields "music".
        contentType = when (title) {
            getString(R.string.document_selection__title) -> "documents"
            getString(R.string.video_selection__title) -> "videos"
            getString(R.string.music_selection__title) -> "music"
            else -> "photos"
        }

        val linearLayoutManager = LinearLayoutManager(baseContext)
        linearLayoutManager.initialPrefetchItemCount = 10

        // With every duration at zero, check toggles and reloaded lists apply instantly without
        // item animations.
        recyclerView.itemAnimator?.run {
            addDuration = 0L
            removeDuration = 0L
            moveDuration = 0L
            changeDuration = 0L
        }

        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter

        adapter.setOnItemClickListener { item, position ->
            routeItemClick(position, item)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
        // The adapter asks for the first and last visible positions on demand; each read queries
        // linearLayoutManager afresh, so the values always match the current scroll.
        val visibleItemRangeRetriever = object : VisibleItemRangeRetriever {
            override val visibleItemRange: Pair<Int, Int> get() {
                return linearLayoutManager.findFirstVisibleItemPosition() to linearLayoutManager.findLastVisibleItemPosition()
            }
        }
        adapter.setVisibleItemRangeRetriever(visibleItemRangeRetriever)
        adapter.setType(contentType)

        initSwipeRefresh()
        // The view is attached before the request below, so the presenter's callbacks have a
        // target.
        presenter.attachView(this)
        // The swipe refresh listener repeats this same call with the same content type and filter.
        presenter.showError(contentType!!, filter)

        trackActivityScreen()
    }

    /**
     * photos opens the gallery, music starts the audio queue and videos opens the player, all from
     * the clicked position; every other type, in practice documents, passes the item to the
     * presenter.
     */
    private fun routeItemClick(position: Int, item: RemoteMedia) {
        when (contentType) {
            "photos" -> openGallery(position)
            "music" -> playAudio(position)
            "videos" -> openVideoPlayer(position)
            else -> presenter.onItemClick(item)
        }
    }

    /**
     * The whole adapter list is queued starting at the clicked position, and the buffering
     * callback shows or hides the progress dialog. If the adapter has no data, nothing plays.
     */
    private fun playAudio(position: Int) {
        val data = adapter.getData()
        if (data != null) {
            audioInteractor.startQueue(position, data) { isBuffering -> toggleProgressDialog(isBuffering) }
        }
    }

    private fun openGallery(position: Int) {
        val title = getString(R.string.gallery_screen__restore_photos_title)
        // The gallery receives only the position and the filter, not the item list.
        GalleryActivity.start(
            this,
            position,
            title, filter
        )
    }

    private fun openVideoPlayer(position: Int) {
        // This cast assumes each row of a videos list is a RemoteVideoEntity; a null transcoded
        // path is passed on as an empty string.
        val video = adapter.getItem(position) as RemoteVideoEntity
        VideoPlayerActivity.startWithPath(this, video.transcoded ?: "")
        overridePendingTransition(
            R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Each true call shows a new dialog and replaces the reference; false dismisses only the last
     * one shown.
     */
    fun toggleProgressDialog(show: Boolean) {
        if (show) {
            progressDialog = DialogUtils.showProgressDialog(this, R.string.progress_dialog__preparing, false)
        } else {
            progressDialog?.dismiss()
        }
    }

    private fun showSnackBar(message: Int) {
        SnackBarHelper.showSnackBarWithDuration(
            recyclerView, getString(message),
            Snackbar.LENGTH_SHORT)
    }

    override fun showDownloadSuccess() {
        showSnackBar(R.string.file_downloader__download_complete)
    }

    override fun showAlreadyDownloaded() {
        showSnackBar(R.string.file_downloader__file_exists)
    }

    override fun showDownloadError() {
        showSnackBar(R.string.file_downloader__download_failed)
    }

    /**
     * An unknown mime type reports the file extension; otherwise the file is offered to an
     * external viewer through a FileProvider content URI.
     */
    override fun showFilePath(path: String) {
        val mimeType = path.getMimeType()
        if (mimeType == null) {
            showNoHandlerError(path.getFileExtension())
            return

        }
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.setDataAndType(Utils.fileProviderUri(this, path), mimeType)
        // Without this grant the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // If starting the viewer throws, for example because no app handles the type, a snackbar
        // is shown instead of crashing.
        try {
            startActivity(intent)
        } catch (e: Exception) {
            showNoHandlerError(mimeType)
        }
    }

    private fun showNoHandlerError(extension: String) {
        val messageString = getString(R.string.open_file__no_default_handler, extension)
        SnackBarHelper.showSnackBarWithDuration(
            recyclerView, messageString,
            Snackbar.LENGTH_SHORT)
    }

    /**
     * The confirm button passes the adapter's checked items and the content type to the presenter,
     * then returns RESULT_OK with an empty intent. A null content type skips the presenter call
     * but still returns OK.
     */
    @OnClick(R.id.online_selection__confirm_fab)
    fun onBackupPressed() {
        contentType?.let {
            presenter.selectIds(adapter.getCheckedItems(), it)
        }
        setResult(Activity.RESULT_OK, Intent())

        finish()
        overridePendingTransition(
            R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun showContent(data: OnlineContentModel<out RemoteMedia>, selectedIds: List<Long>) {
        // The layout animation is set only while the adapter is empty, so the rows animate in on
        // the first load and refreshes of a filled list don't replay it.
        if (adapter.itemCount == 0) {
            val controller = AnimationUtils.loadLayoutAnimation(this,
                R.anim.layout_animation_from_bottom)
            recyclerView.layoutAnimation = controller
        }
        adapter.setContent(data, selectedIds)
        // Restored after setContent so the saved position refers to loaded rows; clearing
        // pendingState keeps later refreshes from jumping back to it.
        if (pendingState != null) {
            recyclerView.layoutManager?.let {
                it.onRestoreInstanceState(pendingState!!.getParcelable("net.landevan.cloud.extras.LAYOUT_STATE"))
            }
            pendingState = null
        }
    }

    private fun initSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter.showError(contentType!!, filter)
            }
        })
    }

    /**
     * A negative value hides the bar. Since max is 100, a value of 0 to 100 reads as a percentage;
     * 40 fills the bar to 40%.
     */
    override fun showDownloadProgress(progress: Int) {
        if (progress < 0) {
            progressBar.visibility = View.GONE
        } else {
            progressBar.visibility = View.VISIBLE
            progressBar.progress = progress
            progressBar.max = 100
        }
    }

    /**
     * While loading, the empty-state icon, the text and the confirm button are hidden and both
     * spinners run.
     */
    override fun showLoading() {
        emptyViewProgress.visibility = View.VISIBLE
        emptyViewIcon.visibility = View.GONE
        emptyViewText.visibility = View.GONE
        confirmFab.visibility = View.GONE
        swipeRefreshLayout.isRefreshing = true


    }

    /**
     * Reverses showLoading; the button comes back through show(), which animates it in.
     */
    override fun hideLoading() {
        emptyViewProgress.visibility = View.GONE

        emptyViewIcon.visibility = View.VISIBLE
        emptyViewText.visibility = View.VISIBLE
        confirmFab.show()
        swipeRefreshLayout.isRefreshing = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            // Home closes the screen with the same back-slide transition as the back button.
            android.R.id.home -> {
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                return true
            }

            R.id.select_all -> {
                adapter.selectAll()
                return true
            }
            R.id.select_none -> {
                adapter.clearSelection()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.select_menu, menu)
        MenuTint.forMenu(menu).setIconColor(ContextCompat.getColor(this, R.color.white))
            .applyTo(this)

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * detachView runs first so the presenter stops calling this view. The presenter scope is
     * closed only when finishing, so a configuration change keeps the presenter; the activity
     * scope is closed every time.
     */
    override fun onDestroy() {
        presenter.detachView()
        if (isFinishing) {
            Toothpick.closeScope(PRESENTER_SCOPE)
        }
        adapter.clearItems()
        Toothpick.closeScope(this)
        super.onDestroy()
    }

    /**
     * Stored rather than applied, since the list may still be empty; showContent applies it.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        pendingState = savedInstanceState
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the key that showContent reads back.
        outState.putParcelable("net.landevan.cloud.extras.LAYOUT_STATE", recyclerView.layoutManager?.onSaveInstanceState())
    }

    companion object {

        // Scope shared by the presenter and its dependencies across activity instances
        val PRESENTER_SCOPE: Class<*> = Presenter::class.java
    }
}
