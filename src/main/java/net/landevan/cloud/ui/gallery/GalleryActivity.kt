/*
 * Shows a swipeable pager of photos loaded by GalleryPresenter, and lets the user download, share
 * or cast the photo on the current page. onCreate opens a Toothpick scope, injects the adapter,
 * presenter and URL provider, reads the launch extras and asks the presenter to load. The
 * presenter answers through the GalleryView callbacks, such as showGallery, showDownloadProgress
 * and the share progress methods. imagePosition is the shared cursor: it comes from the extras or
 * saved state, follows each page change, and is read by download, share and cast. The companion
 * start functions build the intents whose extras onCreate reads.
 */
package net.landevan.cloud.ui.gallery

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.common.images.WebImage
import com.google.android.material.snackbar.Snackbar

import javax.inject.Inject

import net.landevan.appcommon.locale.LocaleHelper
import net.landevan.appcommon.text.SpanUtils
import net.landevan.appcommon.ui.MenuTint
import net.landevan.appcommon.ui.SnackBarHelper
import net.landevan.appcommon.ui.base.BaseActivity
import net.landevan.cloud.R
import net.landevan.cloud.ui.content.share.ShareProgressDialog
import net.landevan.libcommon.analytics.trackActivityScreen
import net.landevan.libcommon.reactive.RxUtils
import net.landevan.libpersonal.features.content.ThumbUrlProvider
import net.landevan.libpersonal.features.content.filtering.FilteringOptions
import net.landevan.libpersonal.features.content.gallery.GalleryModel

import timber.log.Timber

import toothpick.Scope
import toothpick.Toothpick
import toothpick.smoothie.module.SmoothieSupportActivityModule
import app.di.providers.SupportActivityModule

/**
 * Serves as its own page-change listener and as the GalleryView that the presenter is attached to
 * in onCreate and detached from in onDestroy.
 */
class GalleryActivity : BaseActivity(), ViewPager.OnPageChangeListener, GalleryView {

    // region Inject

    @Inject
    internal lateinit var adapter: OnlinePagerAdapter

    @Inject
    internal lateinit var presenter: GalleryPresenter

    @Inject
    lateinit var thumbUrlProvider: ThumbUrlProvider

    // endregion

    // region Views

    @BindView(R.id.pager)
    internal lateinit var pager: ViewPager

    /**
     * Visible only while a download is partway done; see showDownloadProgress.
     */
    @BindView(R.id.item_progress)
    internal lateinit var progressBar: ProgressBar

    @BindView(R.id.toolbar)
    internal lateinit var toolbar: Toolbar

    // endregion

    private var shareProgressDialog: ShareProgressDialog? = null

    /**
     * Index into galleryModel.data of the photo on screen. It starts from the IMAGE_POSITION extra
     * or the saved STATE_POSITION and is then kept in step by onPageSelected.
     */
    private var imagePosition: Int = 0

    /**
     * Opened in onCreate under the application scope and closed in onDestroy with the same key,
     * this.
     */
    private lateinit var scope: Scope

    /**
     * Null until the presenter calls showGallery, so casting waits for it.
     */
    private var galleryModel: GalleryModel? = null

    private lateinit var castContext: CastContext
    /**
     * Seeded from any session already running at start-up, and replaced when a new session starts.
     */
    private var castSession: CastSession? = null
    private var sessionManager: SessionManager? = null

    /**
     * Registered in onResume and removed in onPause, so session events are handled only while the
     * activity is in the foreground; only onSessionStarted does anything.
     */
    private val sessionManagerListener = object : SessionManagerListener<CastSession> {
        override fun onSessionEnded(session: CastSession?, error: Int) {}

        override fun onSessionResumeFailed(session: CastSession?, error: Int) {}

        override fun onSessionSuspended(session: CastSession?, reason: Int) {}

        override fun onSessionStarting(session: CastSession?) {}

        override fun onSessionResuming(session: CastSession?, sessionId: String?) {}

        override fun onSessionStartFailed(session: CastSession?, error: Int) {}

        override fun onSessionEnding(session: CastSession?) {}

        override fun onSessionResumed(session: CastSession?, wasSuspended: Boolean) {}

        override fun onSessionStarted(session: CastSession?, sessionId: String?) {
            // Keeps the new session so that later page changes, which check isConnected, send to
            // it.
            castSession = session!!
            // A session can start before the gallery is delivered; in that case showGallery casts
            // once the data arrives.
            if (galleryModel != null) {
                loadCurrentImageToCast()
            }
        }
    }

    override fun onPageSelected(position: Int) {
        // Keeps the cursor on the visible page so that download, share and cast act on the photo
        // the user sees.
        imagePosition = position
        if (castSession?.isConnected == true) {
            loadCurrentImageToCast()
        }
    }

    /**
     * Builds a photo MediaInfo keyed by the URL passed in, titled with the model's file name and
     * carrying the current model's decrypted photo URL as its image.
     */
    private fun buildMediaInfo(currentPhotoUrl: String): MediaInfo {
        // Requires the gallery to be loaded and imagePosition to be inside data; the !! throws
        // otherwise.
        val model = galleryModel?.data?.get(imagePosition)!!
        val thumbUrl = thumbUrlProvider.getDecryptedPhotoUrl(model)

        val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_PHOTO)

        movieMetadata.putString(MediaMetadata.KEY_TITLE, model.filename)
        movieMetadata.addImage(WebImage(Uri.parse(thumbUrl)))

        return MediaInfo.Builder(currentPhotoUrl)
                .setContentType("image/*")
                .setMetadata(movieMetadata)
                .build()
    }

    /**
     * Sends the photo at imagePosition to the cast receiver with default load options; nothing is
     * sent when there is no session or no remote client.
     */
    private fun loadCurrentImageToCast() {
        val remoteMediaClient = castSession?.remoteMediaClient
        val model = galleryModel?.data?.get(imagePosition)!!
        val photoUrl = thumbUrlProvider.getDecryptedPhotoUrl(model)
        val mediaInfo = buildMediaInfo(photoUrl)
        val options = MediaLoadOptions.Builder()
                .build()
        remoteMediaClient?.load(mediaInfo, options)
    }

    /**
     * Closes the share progress dialog 800 ms later if it is still showing. The field is read when
     * the delay ends, so the call acts on whichever dialog is current at that time.
     */
    private fun scheduleShareDialogDismiss() {
        RxUtils.runDelayed(800) {
            val dialog = shareProgressDialog
            if (dialog?.isShowing == true) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Picks up a session that is already running, so casting works without waiting for
     * onSessionStarted.
     */
    private fun initCastContext() {
        castContext = CastContext.getSharedInstance(this)
        sessionManager = castContext.sessionManager
        castSession = sessionManager?.currentCastSession
    }

    // region Activity lifecycle and configuration

    override fun onCreate(savedInstanceState: Bundle?) {
        // The scope is opened and its modules installed before injection, so the injected fields
        // can be used right after.
        scope = Toothpick.openScopes(application, this)
        scope.installModules(SupportActivityModule(this), GalleryModule())
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, scope)
        setContentView(R.layout.activity__photo_gallery)
        // Must follow setContentView so that the bound views exist.
        ButterKnife.bind(this)
        LocaleHelper.updateLocaleIfChanged(baseContext)

        val intent = intent
        val extras = intent.extras

        // The extras are required, and launching without any throws here. FROM_DASH reads as false
        // when absent, although start() puts true by default.
        val fromDash = extras!!.getBoolean("net.landevan.cloud.ui.selection.extra.FROM_DASH", false)
        val collectionFilter = extras.getStringArrayList("net.landevan.cloud.ui.selection.extra.COLLECTION_FILTER")
        // A parcelled FilteringOptions from startWithTransition takes priority. Otherwise the
        // plain FILTER string from startWithFilter is wrapped; with neither extra, the options are
        // built from an empty string.
        val filteringOptions = extras.getParcelable<FilteringOptions>("net.landevan.cloud.ui.selection.extra.FILTER_OPTIONS")

                ?: FilteringOptions(extras.getString("net.landevan.cloud.ui.selection.extra.FILTER", ""))

        presenter.attachView(this)
        // Loading starts before the pager has its adapter; showGallery applies imagePosition again
        // when the data arrives.
        presenter.loadGallery(fromDash, collectionFilter, filteringOptions)

        imagePosition = extras.getInt("net.landevan.cloud.ui.selection.extra.IMAGE_POSITION", 0)

        setSupportActionBar(toolbar)

        // The TITLE extra is required; each start function in the companion puts it.
        setupToolbar(extras.getString("net.landevan.cloud.ui.selection.extra.TITLE")!!)

        // Saved state takes priority over the launch extra. For example, a recreate while on page
        // 5 reopens on page 5, not on the extra's position.
        if (savedInstanceState != null) {
            imagePosition = savedInstanceState.getInt("STATE_POSITION")
        }

        pager.addOnPageChangeListener(this)
        pager.adapter = adapter
        // This can run before any data exists; showGallery sets the item again, without animation,
        // once the list is in place.
        pager.currentItem = imagePosition

        trackActivityScreen()

        initCastContext()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        // Both menus are inflated into one menu, and CastButtonFactory then wires the item with id
        // media_route_menu_item as the cast button.
        inflater.inflate(R.menu.menu_expanded_controller, menu)
        inflater.inflate(R.menu.menu_online_activity, menu)
        MenuTint.forMenu(menu)
                .setIconColor(ContextCompat.getColor(this, R.color.white))

                .applyTo(this)

        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)

        return true
    }

    override fun onDestroy() {
        // Tears down roughly in reverse of onCreate: the view, then the page listener, then the
        // adapter, then the injection scope.
        presenter.detachView()
        pager.removeOnPageChangeListener(this)
        adapter.release()
        Toothpick.closeScope(this)

        // Drops the cancel lambda, which captures the presenter, so that a dialog that outlives
        // the activity no longer calls into it.
        shareProgressDialog?.cancelAction = null

        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        val result: Boolean

        when (id) {
            // Up finishes the activity with slide animations in the return direction.
            android.R.id.home -> {
                finish()
                overridePendingTransition(
                        R.anim.slide_in_left,
                        R.anim.slide_out_right)
                result = true
            }
            R.id.action_download -> {
                // Returns whatever the presenter reports for the item on the current page.
                result = presenter.downloadImage(adapter.get(imagePosition))
            }
            R.id.action_share -> {
                // The dialog is shown before sharing starts so that showProgress and showTotal
                // have a target; cancelling the dialog calls presenter.cancelShare.
                shareProgressDialog = ShareProgressDialog.newSingleInstance(supportFragmentManager).showDialog()
                shareProgressDialog!!.cancelAction = { presenter.cancelShare() }
                presenter.shareImage(adapter.get(imagePosition), this)
                result = true
            }
            else -> {
                result = super.onOptionsItemSelected(item)
            }
        }

        return result
    }

    override fun onPause() {
        sessionManager?.removeSessionManagerListener(sessionManagerListener, CastSession::class.java)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        sessionManager?.addSessionManagerListener(sessionManagerListener, CastSession::class.java)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back by onCreate under the same key.
        outState.putInt("STATE_POSITION", pager.currentItem)
    }

    // endregion

    // region Activity view

    override fun showError() {
        showMessage(R.string.generic_messages__generic_error)
    }

    /**
     * Shows the title in bold on the action bar; does nothing when there is no action bar.
     */
    public override fun setTitle(title: CharSequence) {
        val ab = supportActionBar
        ab?.setTitle(SpanUtils.bold(title))
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * Only shows the file-exists message; nothing is opened here.
     */
    override fun openFile() {
        showMessage(R.string.file_downloader__file_exists)
    }

    override fun onDownloadComplete() {
        showMessage(R.string.file_downloader__download_complete)
    }

    override fun showNoConnection() {
        showMessage(R.string.generic_messages__network_not_available)
    }

    override fun showDownloadProgress(progress: Int) {
        // Both 0 and 100 hide the bar, so it shows only mid-download; for example, 40 shows the
        // bar at 40 of 100.
        if (progress == 0 || progress == 100) {
            progressBar.setVisibility(View.GONE)
        } else {
            progressBar.setVisibility(View.VISIBLE)
            progressBar.setMax(100)
            progressBar.setProgress(progress)
        }
    }

    override fun showGallery(model: GalleryModel) {
        // Stored before casting because loadCurrentImageToCast reads it.
        galleryModel = model
        if (castSession?.isConnected == true) {
            loadCurrentImageToCast()
        }
        // The adapter gets the list, then the pager jumps without animation to imagePosition,
        // which may come from the extras or saved state.
        adapter.setDataList(model.data)
        pager.setCurrentItem(imagePosition, false)
    }

    /**
     * Formats the string with args and shows it as a short snackbar anchored on the pager.
     */
    private fun showMessage(resId: Int, vararg args: String) {
        val message = getString(resId, *args)
        SnackBarHelper.showSnackBarWithDuration(pager, message, Snackbar.LENGTH_SHORT)
    }

    override fun launchShareIntent(intentBuilder: ShareCompat.IntentBuilder) {
        // The progress dialog is closed on a delay whether or not a share target exists.
        scheduleShareDialogDismiss()

        // Opens the chooser only when some activity can handle the share intent; otherwise a
        // message is shown.
        if (intentBuilder.intent.resolveActivity(packageManager) != null) {
            startActivity(intentBuilder.createChooserIntent())
        } else {
            showMessage(R.string.share_dialog__no_default_handler)
        }
    }

    override fun showShareError(error: Int, param: String?) {
        scheduleShareDialogDismiss()

        // Code 2 shows the nothing-selected message, and code 1 shows the over-limit message with
        // param as its format argument. Any other code gets the generic failure message.
        when (error) {
            2 -> {
                showMessage(R.string.share_messages__nothing_selected)
            }

            1 -> {
                // param must be non-null for code 1, because !! throws otherwise.
                showMessage(R.string.share_messages__content_over_limit, *arrayOf(param!!))
            }

            else -> {
                showMessage(R.string.share_messages__generic_failure_message)
            }
        }
    }

    /**
     * Takes the same path as launchShareIntent, including the delayed dialog dismissal.
     */
    override fun showShareDialog(data: ShareCompat.IntentBuilder) = launchShareIntent(data)

    /** The share failure code and its extra, from the presenter (showShareError). */
    override fun showMessage(resId: Int, text: String?) = showShareError(resId, text)

    /**
     * Per-item progress goes to updateItemProgress, while showTotal feeds the dialog's overall
     * showProgress.
     */
    override fun showProgress(position: Long, total: Long) {
        shareProgressDialog?.updateItemProgress(position, total)
    }

    override fun showTotal(position: Long, total: Long) {
        shareProgressDialog?.showProgress(position, total)
    }

    override fun hideProgress() = scheduleShareDialogDismiss()

    // endregion

    companion object {

        // Starts with a thumbnail scale-up animation built from transitionedView's drawing cache,
        // and falls back to a plain start if any step throws.
        fun startWithTransition(
                context: Context,
                imagePosition: Int,
                title: String,
                filteringOptions: FilteringOptions,
                transitionedView: ImageView) {
            val activityIntent = Intent(context, GalleryActivity::class.java)
                    .putExtra("net.landevan.cloud.ui.selection.extra.IMAGE_POSITION", imagePosition)
                    .putExtra("net.landevan.cloud.ui.selection.extra.TITLE", title)
                    .putExtra("net.landevan.cloud.ui.selection.extra.FILTER_OPTIONS", filteringOptions)
            try {
                transitionedView.setDrawingCacheEnabled(true)
                // Measures with unspecified sizes and lays the view out at the origin, so the
                // drawing cache has a size even for a view that has not been laid out yet.
                transitionedView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                transitionedView.layout(0, 0, transitionedView.getMeasuredWidth(), transitionedView.getMeasuredHeight())
                transitionedView.buildDrawingCache(true)
                Canvas(transitionedView.getDrawingCache())

                // The scale-up starts from the cached bitmap at offset 0,0 of the view.
                val optionsCompat = ActivityOptionsCompat.makeThumbnailScaleUpAnimation(
                        transitionedView,
                        transitionedView.getDrawingCache(),
                        0,
                        0)

                context.startActivity(activityIntent, optionsCompat.toBundle())
                transitionedView.setDrawingCacheEnabled(false) // clear drawing cache
            } catch (e: Exception) {
                Timber.d("Couldn't start with animation, starting normally")
                context.startActivity(activityIntent)
            }
        }

        // fromDash defaults to true here, while onCreate reads false when the extra is missing; no
        // filter extras are set.
        fun start(context: Context, imagePosition: Int, title: String, fromDash: Boolean = true) {
            val activityIntent = Intent(context, GalleryActivity::class.java)
                    .putExtra("net.landevan.cloud.ui.selection.extra.IMAGE_POSITION", imagePosition)
                    .putExtra("net.landevan.cloud.ui.selection.extra.TITLE", title)
                    .putExtra("net.landevan.cloud.ui.selection.extra.FROM_DASH", fromDash)
            context.startActivity(activityIntent)
        }

        // Passes the filter as a plain string; onCreate wraps it in FilteringOptions because no
        // parcelled options are present.
        fun startWithFilter(context: Context, imagePosition: Int, title: String, filter: String) {
            val activityIntent = Intent(context, GalleryActivity::class.java)
                    .putExtra("net.landevan.cloud.ui.selection.extra.IMAGE_POSITION", imagePosition)
                    .putExtra("net.landevan.cloud.ui.selection.extra.FILTER", filter)
                    .putExtra("net.landevan.cloud.ui.selection.extra.TITLE", title)
            context.startActivity(activityIntent)
        }

        fun startWithCollection(context: Context, imagePosition: Int, title: String,
                                files: List<String>) {
            // Reuses the list when it is already an ArrayList and otherwise copies it, because
            // putStringArrayListExtra takes an ArrayList.
            val nonnullList = files as? ArrayList<String> ?: files.toCollection(ArrayList())
            val activityIntent = Intent(context, GalleryActivity::class.java)
                    .putExtra("net.landevan.cloud.ui.selection.extra.IMAGE_POSITION", imagePosition)
                    .putExtra("net.landevan.cloud.ui.selection.extra.TITLE", title)
                    .putExtra("net.landevan.cloud.ui.selection.extra.FROM_DASH", false)
                    .putStringArrayListExtra("net.landevan.cloud.ui.selection.extra.COLLECTION_FILTER", nonnullList)
            context.startActivity(activityIntent)
        }

        /** Opens the gallery on the given photo with the thumbnail transition (startWithTransition). */
        fun start(context: Context, selectedItem: Int, selectedLabel: String,
                  filteringOptions: FilteringOptions, transitionView: ImageView) =
                startWithTransition(context, selectedItem, selectedLabel, filteringOptions, transitionView)

        /** Opens the gallery filtered by filter (startWithFilter). */
        fun start(context: Context, imagePosition: Int, title: String, filter: String) =
                startWithFilter(context, imagePosition, title, filter)

        /** Opens the gallery on the given files of a collection (startWithCollection). */
        fun startWithFiles(context: Context, imagePosition: Int, title: String, files: List<String>) =
                startWithCollection(context, imagePosition, title, files)
    }
}
