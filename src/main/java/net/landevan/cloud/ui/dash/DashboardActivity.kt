/*
 * Shows the dashboard screen: a list filled by DashboardAdapter, a status strip for transfer and
 * scanner progress, an empty state, and a cast button. onCreate installs the scope's modules,
 * injects the fields, attaches the presenter and sets up the list. It also registers the activity
 * with the transfer progress model and may show the rating dialog or start a contact backup. The
 * presenter and the transfer model then drive the views through the DashboardView and listener
 * callbacks. onDestroy undoes the registrations, detaches the presenter and closes the scope. The
 * cast state listener is added in onResume and removed in onPause.
 */
package net.landevan.cloud.ui.dash

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.ButterKnife
import butterknife.OnTouch

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.IntroductoryOverlay
import com.google.android.material.snackbar.Snackbar

import java.util.Locale

import javax.inject.Inject

import kotterknife.bindView

import net.landevan.appcommon.extensions.children
import net.landevan.appcommon.text.SpanUtils
import net.landevan.appcommon.ui.SnackBarHelper
import net.landevan.appcommon.ui.rating.RatingManager
import net.landevan.appcommon.ui.rating.RatingModule
import net.landevan.appcommon.ui.rating.RatingParams
import net.landevan.appcommon.ui.rating.ratingDialog
import net.landevan.cloud.R
import net.landevan.cloud.cast.ExpandedControlsActivity
import net.landevan.cloud.ui.openPlayStoreToRate
import net.landevan.cloud.ui.base.BaseNavigationActivity
import net.landevan.cloud.ui.content.video_player.VideoPlayerActivity
import net.landevan.cloud.ui.decorators.VerticalSpaceDecorator
import net.landevan.cloud.ui.gallery.GalleryActivity
import net.landevan.cloud.utils.DialogUtils
import net.landevan.libcommon.PercentageCalculator
import net.landevan.libcommon.percentage
import net.landevan.libpersonal.cache.model.RemoteMusicEntity
import net.landevan.libpersonal.features.audioplayback.PlayAudioInteractor
import net.landevan.libpersonal.features.backup.ManualBackupUseCase
import net.landevan.libpersonal.features.content.CancelTransfersReceiver
import net.landevan.libpersonal.features.dash.DashboardModel
import net.landevan.libpersonal.features.transfers.TransferProgressModel
import net.landevan.libpersonal.features.transfers.getStatus
import net.landevan.libpersonal.features.transfers.isCancellable
import net.landevan.libpersonal.features.transfers.isVisible
import net.landevan.libpersonal.monitorservice.scanners.ScannerProgress

import timber.log.Timber

import toothpick.Lazy
import toothpick.Scope
import toothpick.Toothpick
import toothpick.smoothie.module.SmoothieActivityModule

class DashboardActivity : BaseNavigationActivity(),
                          TransferProgressModel.OnVisibilityChangedListener,
                          TransferProgressModel.OnStatusUpdatedListener,
                          TransferProgressModel.DashProgressChanged,
                          TransferProgressModel.CancellableChanged,
                          DashboardView,
                          DashboardAdapter.DashRefreshCompleteListener {

    @Inject lateinit var presenter: DashboardPresenter
    /**
     * Every use calls get(). A Toothpick Lazy builds the adapter on the first call and returns
     * that same instance on each later call.
     */
    @Inject lateinit var dashboardAdapter: Lazy<DashboardAdapter>
    @Inject lateinit var audioInteractor: PlayAudioInteractor
    @Inject lateinit var ratingManager: RatingManager
    @Inject lateinit var manualBackupUseCase: ManualBackupUseCase

    /**
     * kotterknife looks up each view on first access, so none of these may be read before
     * setContentView runs in onCreate.
     */
    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.dashboard__swipe_refresh)
    private val dashList: RecyclerView by bindView(R.id.dashboard__list)
    private val infoContainer: RelativeLayout by bindView(R.id.view_info)
    private val infoText: TextView by bindView(R.id.last_upload_date)
    private val cancelButton: ImageButton by bindView(R.id.cancel_all)
    private val divider: View by bindView(R.id.cancel_divider)

    private val itemProgress: ProgressBar by bindView(R.id.item_progress)
    private val percentage: TextView by bindView(R.id.progress_percentage)

    private val emptyGroup: Group by bindView(R.id.dashboard__empty_group)
    private val emptyText: TextView by bindView(R.id.dashboard__empty_text)
    private val emptyIcon: ImageView by bindView(R.id.dashboard__empty_icon)
    private val loadingProgressBar: ProgressBar by bindView(R.id.dashboard__loading_progress)

    /**
     * Holds the last dialog created by showProgressDialog(true), so that a later call with false
     * can dismiss it.
     */
    internal var progressDialog: MaterialDialog? = null

    internal lateinit var castContext: CastContext
    private var mediaRouteItem: MenuItem? = null
    private var introOverlay: IntroductoryOverlay? = null

    internal lateinit var scope: Scope

    /**
     * Every state other than NO_DEVICES_AVAILABLE brings up the intro overlay. It only receives
     * states between onResume and onPause.
     */
    private val castStateListener = object : CastStateListener {
        override fun onCastStateChanged(state: Int) {
            if (state != CastState.NO_DEVICES_AVAILABLE) {
                showCastIntroOverlay()
            }
        }
    }

    private fun showCastIntroOverlay() {
        // Removes any overlay that is already showing before a new one is built.
        introOverlay?.remove()

        // The media route item is only set once onCreateOptionsMenu has run; without it, the
        // overlay has nothing to point at.
        if (mediaRouteItem == null) {
            return
        }

        // Builds and shows the overlay after the current message on this thread's looper. Once
        // dismissed, it clears its own reference.
        Handler().post {
            introOverlay = IntroductoryOverlay.Builder(this@DashboardActivity, mediaRouteItem)
                    .setTitleText(R.string.dashboard_screen__cast_intro)
                    .setSingleTime()
                    .setOnOverlayDismissedListener { introOverlay = null }
                    .build()

            introOverlay?.show()
        }
    }

    /**
     * Starts the expanded cast controls screen and changes no view here.
     */
    override fun hideLoading() {
        startActivity(ExpandedControlsActivity.createIntent(this))
    }

    override fun onQuotaRefreshed() {
        dashboardAdapter.get().onQuotaRefreshed()
    }

    override fun showAudioLoading() {
        showProgressDialog(true)
    }

    override fun showMaintenance() {
        showEmptyState(R.string.generic_messages__under_maintenance)
    }

    override fun showErrorState() {
        SnackBarHelper.showSnackBarWithDuration(
            swipeRefreshLayout,
            getString(R.string.generic_messages__connection_error_try_again),
            Snackbar.LENGTH_SHORT)
    }

    /**
     * onRefreshComplete, onVisibilityChanged and onStatusUpdated post their view changes to the UI
     * thread, so the thread that calls them does not matter.
     */
    override fun onRefreshComplete() {
        runOnUiThread { setRefreshing(false) }
    }

    override fun showError(messageRes: Int) {
        showEmptyState(messageRes)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        runOnUiThread {
            infoContainer.visibility = if (visible) VISIBLE else GONE
            updateCancelControls()
        }
    }

    /**
     * INVISIBLE keeps the button's and divider's space in the layout, so the status text does not
     * shift when cancelling becomes possible.
     */
    private fun updateCancelControls() {
        if (!transferProgressModel.isCancellable()) {
            cancelButton.visibility = INVISIBLE
            divider.visibility = INVISIBLE
        } else {
            cancelButton.visibility = VISIBLE
            divider.visibility = VISIBLE
        }
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * Any action other than ACTION_DOWN, such as up or cancel, resets the background to
     * transparent. Returning false leaves the touch unconsumed.
     */
    @OnTouch(R.id.cancel_all)
    internal fun onCancelAllTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            showCancelDialog()
        } else {
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
        }

        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_dashboard)

        // The activity's scope sits under the application scope, and its modules are installed
        // before super.onCreate. Injection happens after super.onCreate. onDestroy closes this
        // same scope.
        scope = Toothpick.openScopes(application, this).apply {
            installModules(SmoothieActivityModule(this@DashboardActivity), DashboardModule(), RatingModule())
        }
        super.onCreate(savedInstanceState)

        Toothpick.inject(this, scope)

        Timber.d("Dashboard created")

        ButterKnife.bind(this)

        showLoadingDialogFor()
        presenter.attachView(this)
        presenter.resume()
        ensureLoadingDialog()

        swipeRefreshLayout.setOnRefreshListener { presenter.forceRefresh() }

        // Calling get() here makes the Lazy build the adapter before it is attached to the list.
        val dashboardAdapter = dashboardAdapter.get()
        dashList.layoutManager = LinearLayoutManager(baseContext)
        dashList.addItemDecoration(VerticalSpaceDecorator(14))
        dashList.adapter = dashboardAdapter

        // The three callbacks open the gallery, open the video player, or pass the audio position
        // to the presenter.
        dashboardAdapter.setItemClickListeners(
            { position -> launchGallery(position) },
            { position -> launchVideoPlayer(position) },
            { position, _ -> presenter.onAudioClicked(position) })

        Timber.d("Dashboard started")

        // Registers this activity for all four transfer callbacks; onDestroy sets each one back to
        // null. The model's current state is then applied directly: when visible, the status text
        // and progress are filled in at once.
        transferProgressModel.run {
            setStatusUpdatedListener(this@DashboardActivity)
            setVisibilityChangedListener(this@DashboardActivity)
            setProgressCallback(this@DashboardActivity)
            setCancellableChanged(this@DashboardActivity)

            if (isVisible()) {
                infoContainer.visibility = VISIBLE
                infoText.text = getStatus()
                onProgressChanged(current, total)
                Timber.d("[Dash] showing")
            } else {
                infoContainer.visibility = GONE
                Timber.d("[Dash] Hiding")
            }
        }

        tintToolbarButton()

        // Asks the presenter to refresh once the list and the transfer strip are set up.
        presenter.refresh()

        // A positive answer in the rating dialog opens the store page for rating.
        if (ratingManager.shouldShowRating()) {
            ratingManager.setOnPositive { this@DashboardActivity.openPlayStoreToRate() }

            val params = RatingParams(
                R.string.rating_dialog__header,
                R.string.rating_dialog__message,
                R.string.rating_dialog__positive,
                R.string.rating_dialog__negative,
                R.string.rating_dialog__neutral,
                R.color.colorAccent,
                R.drawable.ic_rating_24dp)

            ratingDialog(params, ratingManager).show()
        }

        // The flag is cleared before the backup starts, so the backup runs once for each time the
        // flag is set.
        if (preferenceManager.backupContactsImmediately) {
            preferenceManager.backupContactsImmediately = false
            manualBackupUseCase.backupContacts()
        }

        castContext = CastContext.getSharedInstance(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_expanded_controller, menu)

        // Keeps the cast menu item for showCastIntroOverlay. It stays null until this method runs.
        mediaRouteItem = CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)

        return true
    }

    override fun onDestroy() {
        // Clears every listener that onCreate registered, before the presenter is detached and the
        // scope is closed.
        transferProgressModel.run {
            setStatusUpdatedListener(null)
            setVisibilityChangedListener(null)
            setProgressCallback(null)
            setCancellableChanged(null)
        }

        dismissDialog()
        presenter.detachView()

        Toothpick.closeScope(this)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A refresh from the menu turns on the swipe spinner by hand, because no swipe started it.
        // Every other item goes to the base class.
        if (item.itemId == R.id.action_refresh) {
            swipeRefreshLayout.isRefreshing = true
            presenter.forceRefresh()
        } else {
            return super.onOptionsItemSelected(item)
        }

        return true
    }

    override fun onPause() {
        castContext.removeCastStateListener(castStateListener)
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()
        presenter.resume()
        castContext.addCastStateListener(castStateListener)
    }

    /**
     * Unlike updateCancelControls, this hides the divider with GONE, which drops its space from
     * the layout while the button keeps its own.
     */
    override fun onCancellableChanged(cancellable: Boolean) {
        runOnUiThread {
            cancelButton.visibility = if (!cancellable) INVISIBLE else VISIBLE
            divider.visibility = if (!cancellable) GONE else VISIBLE
        }
    }

    /**
     * Also passed as the dialog callback to audioInteractor.startQueue. True creates and stores a
     * new dialog; false dismisses the stored one if there is one.
     */
    private fun showProgressDialog(show: Boolean) {
        if (show) {
            progressDialog = DialogUtils.showProgressDialog(this, R.string.progress_dialog__preparing, false)
        } else {
            progressDialog?.dismiss()
        }

    }

    private fun launchGallery(position: Int) {
        val title = getString(R.string.dashboard_screen__latest_photos)
        GalleryActivity.start(this, position, title)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Shows the message, icon and empty group, hides the loading bar, and empties the adapter, so
     * the list and the empty state never show together.
     */
    private fun showEmptyState(messageRes: Int) {
        with(emptyText) {
            setText(messageRes)
            visibility = VISIBLE
        }

        emptyIcon.visibility = VISIBLE
        emptyGroup.visibility = VISIBLE
        loadingProgressBar.visibility = GONE
        dashboardAdapter.get().clearEntries()
    }

    private fun launchVideoPlayer(position: Int) {
        VideoPlayerActivity.startWithDashPosition(this, position)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Applies only on API level 19 (KitKat) and below. It sets the toolbar title to white and
     * tints the drawable of the first ImageButton child.
     */
    private fun tintToolbarButton() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white))
            val imageButton = toolbar.children.firstOrNull { it is ImageButton } as ImageButton?

            if (imageButton != null) {
                val white = ContextCompat.getColor(this, android.R.color.white)
                imageButton.drawable.setColorFilter(white, PorterDuff.Mode.SRC_IN)
            }
            return
        }
    }

    /**
     * Broadcasts the cancel action. After 1000 ms it hides the status strip and resets the
     * transfer model's status.
     */
    private fun cancelAllTransfers() {
        sendBroadcast(Intent(CancelTransfersReceiver.INTENT_ACTION_CANCEL))

        handler.postDelayed({
            infoContainer.visibility = GONE
            transferProgressModel.resetStatus()
        }, 1000)
    }

    private fun showCancelDialog() {
        MaterialDialog.Builder(this).apply {
            title(SpanUtils.bold(getString(R.string.app_name)))
            content(SpanUtils.fromHtml(getString(R.string.cancel_dialog__message)))
            positiveText(android.R.string.yes)
            // Yes cancels all transfers; No only closes the dialog.
            onPositive { _, _ -> cancelAllTransfers() }
            negativeText(android.R.string.no)
            onNegative { dialog, _ -> dialog.dismiss() }
            show()
        }
    }

    @SuppressLint("DefaultLocale")
    override fun onProgressChanged(current: Int, total: Int) {
        // The bar and percentage are hidden when current equals total and total is 0 or 100. For
        // example, 40 of 80 shows a bar with max 80 and the text "50 %", while 50 of 50 still
        // shows "100 %".
        if (current == total && (total == 0 || total == 100)) {
            itemProgress.visibility = View.INVISIBLE
            percentage.visibility = View.INVISIBLE
        } else {
            itemProgress.visibility = View.VISIBLE
            percentage.visibility = View.VISIBLE
            itemProgress.max = total
            itemProgress.progress = current
            percentage.text = String.format("%d %%", (current / total.toFloat() * 100).toInt())
        }
    }

    override fun onStatusUpdated(status: String) {
        runOnUiThread {
            infoText.text = status
            updateCancelControls()
        }
    }

    override fun applyLocale(locale: Locale) {
        presenter.refresh()
    }

    /**
     * Only a visible transfer strip outranks the scanner. If none is showing, an idle scanner
     * hides the strip.
     */
    override fun showScannerProgress(progress: ScannerProgress) {
        // transfer model takes priority
        if (transferProgressModel.isVisible()) return
        else if (progress.isIdle() && !transferProgressModel.isVisible()) {
            infoContainer.visibility = GONE
            return
        }

        if (infoContainer.visibility != VISIBLE) {
            infoContainer.visibility = VISIBLE
        }

        // Types 1 to 4 select photos, videos, music or documents; any other type throws.
        val messageRes = when (progress.type) {
            1 -> R.string.dashboard_screen__scanning_photos
            2 -> R.string.dashboard_screen__scanning_videos
            3 -> R.string.dashboard_screen__scanning_music
            4 -> R.string.dashboard_screen__scanning_documents
            else -> throw IllegalStateException("${progress.type} is not a supported type")
        }

        // The message string receives the current and total counts. The bar is driven as a
        // percentage on a 0 to 100 scale.
        infoText.text = getString(messageRes, progress.current, progress.total)
        itemProgress.progress = PercentageCalculator.percentage(progress.current, progress.total)
        itemProgress.max = 100
    }

    /**
     * Stopping a refresh also dismisses the dialog and hides the loading bar. Starting one only
     * turns on the swipe spinner.
     */
    override fun setRefreshing(refreshing: Boolean) {
        if (refreshing) {
            swipeRefreshLayout.isRefreshing = true
        } else {
            dismissDialog()
            swipeRefreshLayout.isRefreshing = false
            loadingProgressBar.visibility = GONE
        }
    }

    override fun showDashboard(data: DashboardModel) {
        with(dashboardAdapter.get()) {
            // The bottom-up layout animation is set only while the adapter holds no items, which
            // is the first fill of the list.
            if (itemCount == 0) {
                val controller = AnimationUtils.loadLayoutAnimation(this@DashboardActivity,
                    R.anim.layout_animation_from_bottom_longer)

                dashList.layoutAnimation = controller
            }
            // The empty group is hidden only when there are entries; with no entries, it keeps
            // whatever visibility it had.
            if (data.entries.isNotEmpty()) {
                emptyGroup.visibility = INVISIBLE
            }

            dashboardAdapter.get().updateDashboard(data)
        }
    }

    override fun startPlayback(position: Int, data: List<RemoteMusicEntity>) {
        audioInteractor.startQueue(position, data, ::showProgressDialog)
    }

    /**
     * Always reports position 0.
     */
    override fun getCurrentPosition(): Int {
        return 0
    }

    /**
     * Passes the id through as the queue position for startPlayback.
     */
    override fun showAudio(id: Int, entities: List<RemoteMusicEntity>) = startPlayback(id, entities)

    /**
     * Usage updates are forwarded to the adapter through onQuotaRefreshed.
     */
    override fun showUsage() = onQuotaRefreshed()
}
