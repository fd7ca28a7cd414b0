/*
 * Abstract activity that shows a grid of DataEntity items with a device spinner, pull-to-refresh,
 * search by name, a fast scroller and a selection action mode. Subclasses supply the content
 * setup, labels, icons, selection type and the backup start. Work is passed to a
 * BaseGridPresenter, and items are drawn through an IGridAdapter; both are lateinit and must be
 * set through setPresenter and setAdapter before onCreate reaches them, and setupContent runs
 * first in onCreate. The presenter answers through the view callbacks, several of which are thin
 * aliases at the end of the class. The actionMode field decides whether a press selects an item or
 * opens it, and the scroll position, device index, search query and delete progress are carried
 * across recreation in the saved-state bundle.
 */
package net.landevan.cloud.ui.content

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewManager
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import androidx.core.app.ShareCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.material.floatingactionbutton.FloatingActionButton

import com.afollestad.materialdialogs.MaterialDialog

import java.util.Locale

import javax.inject.Inject

import timber.log.Timber

import net.landevan.cloud.R
import net.landevan.appcommon.text.SpanUtils
import net.landevan.appcommon.ui.GridItemSpacingDecorator
import net.landevan.appcommon.ui.MenuTint
import net.landevan.appcommon.widgets.GridRecyclerView
import net.landevan.appcommon.widgets.RecyclerViewFastScroller
import net.landevan.cloud.ui.actionmode.ActionModeCallback
import net.landevan.cloud.ui.actionmode.ExtendedActionModeHelper
import net.landevan.cloud.ui.base.BaseNavigationActivity
import net.landevan.cloud.ui.collections.add_dialog.CollectionAddDialog
import net.landevan.cloud.ui.content.filter.GridFilterActivity
import net.landevan.cloud.ui.content.share.ShareProgressDialog
import net.landevan.cloud.ui.content.sorting.SortingDialog
import net.landevan.cloud.utils.DialogUtils
import net.landevan.libapi.responses.model.devices.Device
import net.landevan.libcommon.dates.DateProvider
import net.landevan.libcommon.reactive.RxUtils
import net.landevan.libpersonal.data.dao.DataEntity
import net.landevan.libpersonal.data.model.DateFilterModel
import net.landevan.libpersonal.features.content.GalleryContentModel
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel
import net.landevan.cloud.ui.content.share.setCancelAction

/**
 * T is the item type the adapter holds; the implemented listener interfaces let this activity take
 * item presses, collection picks, spinner selections and search submissions itself.
 */
abstract class BaseGridActivity<T : DataEntity> : BaseNavigationActivity(), BaseGridView<T>,
  OnGridItemPressedListener, ExtendedActionModeHelper, CollectionAddDialog.OnCollectionsSelectedListener,
  AdapterView.OnItemSelectedListener, SearchView.OnQueryTextListener {

  /**
   * Set only through setPresenter; reading it before that throws
   * UninitializedPropertyAccessException.
   */
  internal lateinit var gridPresenter: BaseGridPresenter

  internal lateinit var gridAdapter: IGridAdapter<T>
  /**
   * Non-null only while the selection action mode is open: onActionModeStarted sets it and
   * finishSelection clears it. Presses, long presses, selectAll and exitSelectionMode2 all branch
   * on it.
   */
  private var actionMode: ActionMode? = null

  /**
   * Created in onCreate; it also saves and restores the scroll position and reports the visible
   * range to the adapter.
   */
  private var gridLayoutManager: GridLayoutManager? = null
  private var deviceAdapter: DeviceArrayAdapter? = null
  /**
   * Created by onItemsMoved, updated by onRangeChanged and set back to null by
   * dismissDeleteProgress; its state is saved only while it is showing.
   */
  private var deleteProgressDialog: MaterialDialog? = null
  /**
   * Created in shareItems, or taken back from the fragment manager after recreation;
   * onShareProgress and onShareSecondaryProgress require it to be set.
   */
  private var shareProgressDialog: ShareProgressDialog? = null
  /**
   * Scroll state read from the saved bundle in onCreate; onResume applies it once and then clears
   * it, so later resumes keep the live position.
   */
  private var listState: Parcelable? = null
  /**
   * Spinner position restored from the bundle; setDevices applies it only when the new device list
   * is long enough to contain it.
   */
  private var selectedDeviceIndex = 0

  /**
   * String resources listed in the sorting dialog. The chosen index goes straight to
   * gridPresenter.setSorting, so the order of this list is the index order the presenter receives.
   */
  open fun getSortOptions(): List<Int> = listOf(
    R.string.sorting_dialog__sort_by_date_taken_asc,
    R.string.sorting_dialog__sort_by_date_taken_desc,
    R.string.sorting_dialog__sort_by_date_uploaded_asc,
    R.string.sorting_dialog__sort_by_date_uploaded_desc,
    R.string.sorting_dialog__sort_by_date_modified_asc,
    R.string.sorting_dialog__sort_by_date_modified_desc
  )

  /**
   * Set only by setupSearchByName, which returns early unless search by name is supported and is
   * reached only when filtering is supported.
   */
  private lateinit var searchMenuItem: MenuItem
  private lateinit var clearSearchMenuItem: MenuItem
  /**
   * An empty value means no search is active. A non-blank value swaps the search item for the
   * clear item and replaces the toolbar title.
   */
  private var searchQuery: String = ""
  private lateinit var searchView: SearchView

  @BindView(R.id.gallery_grid__loading_progress)
  internal lateinit var loadingProgress: ProgressBar

  @BindView(R.id.gallery_grid__empty_group)
  internal lateinit var emptyGroup: Group

  @BindView(R.id.gallery_grid__header)
  internal lateinit var header: Group

  @BindView(R.id.gallery_grid__last_backup_date)
  internal lateinit var lastBackupDate: TextView

  @BindView(R.id.gallery_grid__empty_label)
  internal lateinit var emptyLabel: TextView

  @BindView(R.id.gallery_grid__empty_icon)
  internal lateinit var emptyIcon: ImageView

  @BindView(R.id.gallery_grid__content_recycler)
  internal lateinit var recyclerView: GridRecyclerView

  @BindView(R.id.gallery_grid__backup_button)
  internal lateinit var backupFab: FloatingActionButton

  @BindView(R.id.gallery_grid__fastscroller)
  internal lateinit var fastScroller: RecyclerViewFastScroller

  @BindView(R.id.gallery_grid__swipe_refresh_layout)
  internal lateinit var swipeRefreshLayout: SwipeRefreshLayout

  @BindView(R.id.gallery_grid__device_selector)
  internal lateinit var deviceSelector: Spinner

  @Inject
  internal lateinit var statusState: TransferTaskStatusModel

  @Inject
  internal lateinit var dateProvider: DateProvider


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity__content_grid)
    ButterKnife.bind(this)

    // setupContent runs before any use of gridAdapter or gridPresenter further down.
    setupContent()

    showLoadingDialog()

    // Without backup support, the button is removed from its parent layout rather than hidden.
    if (!featureSupport.isBackupSupported()) {
      (backupFab.parent as ViewManager).removeView(backupFab)
    }

    // With zero durations, adapter updates take effect without add, move, change or remove
    // animations.
    recyclerView.itemAnimator?.apply {
      removeDuration = 0L
      moveDuration = 0L
      changeDuration = 0L
      addDuration = 0L
    }
    emptyLabel.setText(getEmptyLabelResId())
    swipeRefreshLayout.setOnRefreshListener {
      // A swipe usually has already turned the spinner on; the check avoids setting it again. The
      // menu refresh item turns it on itself.
      if (!swipeRefreshLayout.isRefreshing) {
        swipeRefreshLayout.setRefreshing(true)
      }
      refreshGrid()
    }

    // A three-column grid. After each layout pass, the fast scroller shows only when more items
    // exist than are visible. With 12 items and positions 0–8 visible, visibleCount is 9 and the
    // scroller shows; with 6 items all visible, it is hidden. A result of -1 means nothing is laid
    // out, so the scroller is hidden. Any other first position leaves its visibility as it was.
    gridLayoutManager = object : GridLayoutManager(baseContext, 3) {
      override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)

        val firstVisiblePosition = findFirstVisibleItemPosition()
        when (firstVisiblePosition) {
          0 -> {
            val lastVisiblePosition = findLastVisibleItemPosition()
            val visibleCount = lastVisiblePosition - firstVisiblePosition + 1

            fastScroller.visibility = if (gridAdapter.getCount() > visibleCount) View.VISIBLE else View.GONE
          }
          -1 -> {
            fastScroller.visibility = View.GONE
          }
        }
      }
    }
    fastScroller.setRecyclerView(recyclerView)
    fastScroller.setViewsToUse(R.layout.recycler_view_fast_scroller__fast_scroller,
      R.id.fastscroller_bubble,
      R.id.fastscroller_handle)
    fastScroller.setScrollStateListener(object : RecyclerViewFastScroller.ScrollStateChangeListener {
      // Passes the fast-scroll state, refresh layout, adapter, button and this layout manager to
      // GridScrollListener.applyActionModeState, with a check that reports whether no action mode
      // is open.
      override fun onScrollStateChange(state: Int) = gridLayoutManager!!.run {
        GridScrollListener.applyActionModeState(
          state,
          swipeRefreshLayout,
          gridAdapter,
          backupFab,
          this
        ) { actionMode == null }
      }
    })
    // The adapter asks for the visible range through this object; until the layout manager exists,
    // both ends fall back to 0.
    gridAdapter.setVisibleItemRangeRetriever(object : VisibleItemRangeRetriever {
      override val visibleItemRange: Pair<Int, Int> get() {
        val firstVisiblePosition = gridLayoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastVisiblePosition = gridLayoutManager?.findLastVisibleItemPosition() ?: 0

        return Pair(firstVisiblePosition, lastVisiblePosition)
      }
    })
    recyclerView.setLayoutManager(gridLayoutManager)
    recyclerView.addItemDecoration(GridItemSpacingDecorator(baseContext, 2))
    // View type 0 keeps up to 18 recycled views, which is six rows of the three-column grid.
    recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 18)

    // Only on recreation: the presenter is refreshed, and the device index, scroll state, delete
    // progress, collection dialog listener and search query are restored.
    if (savedInstanceState != null) {
      gridPresenter.refresh()
      selectedDeviceIndex = savedInstanceState.getInt("selection", 0)
      listState = savedInstanceState.getParcelable("list_state")
      val deleteProgress = savedInstanceState.getParcelable<Bundle>("delete_progress")
      if (null != deleteProgress) {
        // A new progress dialog is opened with max and progress at 0, then given the saved dialog
        // state.
        onItemsMoved(0, 0)
        deleteProgressDialog!!.onRestoreInstanceState(deleteProgress)
      }
      // A re-created CollectionAddDialog fragment has no listener, so this activity is attached
      // again.
      val collectionAddDialog = supportFragmentManager.findFragmentByTag("add_collection_dialog")
      if (collectionAddDialog is CollectionAddDialog) {
        collectionAddDialog.setOnCollectionsSelectedListener(this)
      }


      // The key matches the one written in onSaveInstanceState; a missing key gives an empty
      // query, so the title stays unchanged.
      searchQuery = savedInstanceState.getString("net.landevan.cloud.ui.content.SEARCH_QUERY", "")
      if (searchQuery.isNotBlank()) {
        setToolbarTitle(searchQuery)
      }
    }

    gridPresenter.clearSelection()
    // onDestroy removed the cancel action of the old activity, so a share dialog that survived
    // recreation gets a new one bound to this activity.
    val dlg = supportFragmentManager.findFragmentByTag(ShareProgressDialog.TAG)
    if (dlg != null && dlg is ShareProgressDialog) {
      shareProgressDialog = dlg
      shareProgressDialog?.setCancelAction {
        gridPresenter.cancelShare()
        exitSelectionMode2()
      }
    }
  }

  /**
   * With a query active, the search item is hidden and the clear item shown. Without one, only the
   * search item is made visible, and the clear item keeps the visibility the menu gave it.
   */
  private fun setupSearchByName(m: Menu) {
    if (!featureSupport.isSearchByNameSupported()) {
      return
    }

    searchMenuItem = m.findItem(R.id.gallery_action__search)
    clearSearchMenuItem = m.findItem(R.id.gallery_action__search_clear)
    if (searchQuery.isNotBlank()) {
      searchMenuItem.isVisible = false
      clearSearchMenuItem.isVisible = true
    } else {
      searchMenuItem.isVisible = true
    }
    // The menu item's action view must be an appcompat SearchView for this cast to succeed.
    val searchViewMenuItem = searchMenuItem.actionView as SearchView
    searchViewMenuItem.setIconifiedByDefault(true)
    searchViewMenuItem.isSubmitButtonEnabled = true
    searchViewMenuItem.setOnQueryTextListener(this)
    searchView = searchViewMenuItem
  }

  /**
   * The filter and sort menus, and the search setup, are added only when filtering is supported;
   * the base grid menu is always added after them.
   */
  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    val inflater = menuInflater

    if (featureSupport.isFilteringSupported()) {
      inflater.inflate(R.menu.menu_grid__filter, menu)
      inflater.inflate(R.menu.menu_grid__sort, menu)
      setupSearchByName(menu)
    }

    inflater.inflate(R.menu.menu_grid, menu)

    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
    R.id.action_refresh -> {
      swipeRefreshLayout.setRefreshing(true)
      refreshGrid()
      true
    }
    R.id.action_start_action_mode -> {
      startSelectionMode()
      true
    }
    R.id.action_filter -> {
      gridPresenter.onPlaceholderShown()
      true
    }
    R.id.action_sorting -> {
      gridPresenter.onSortingClicked()
      true
    }
    R.id.gallery_action__search_clear -> {
      clearSearchQuery()
      true
    }
    else -> super.onOptionsItemSelected(item)
  }

  /**
   * The body is a lambda that is invoked at once, so a call runs it immediately. It empties the
   * query, passes an empty string to gridPresenter.setDevice, swaps the two menu items back and
   * restores the navigation title.
   */
  private fun clearSearchQuery() = {
    searchQuery = ""
    gridPresenter.setDevice("")
    searchMenuItem.isVisible = true
    clearSearchMenuItem.isVisible = false

    toolbar.title = getNavSpannableTitle()
  }()

  /**
   * Returns true only when the search view was on screen and has now been iconified, emptied and
   * collapsed; otherwise it changes nothing and returns false.
   */
  private fun collapseSearchView(): Boolean {
    if (searchView.isShown) {
      searchView.isIconified = true
      searchView.isFocusable = false
      searchView.clearFocus()
      searchView.setQuery("", false)
      searchMenuItem.collapseActionView()
      return true
    }

    return false
  }

  override fun onBackPressed() {
    // Back first closes an expanded search view. Normal back handling runs only when search is
    // unsupported or the view is already iconified.
    if (featureSupport.isSearchByNameSupported()) {
      if (!searchView.isIconified) {
        collapseSearchView()
        return
      }
    }
    super.onBackPressed()
  }

  /**
   * Removing the cancel action stops a dialog fragment that outlives this activity from calling
   * back into it.
   */
  override fun onDestroy() {
    super.onDestroy()
    shareProgressDialog?.setCancelAction(null)
  }

  /**
   * Reloads the grid and redraws the spinner rows so their text follows the new locale.
   */
  override fun applyLocale(locale: Locale) {
    refreshGrid()

    deviceAdapter?.notifyDataSetChanged()
  }

  /**
   * The adapter, press listener and device spinner are wired after onCreate; the spinner starts
   * with an empty list until setDevices fills it.
   */
  override fun onPostCreate(savedInstanceState: Bundle?) {
    super.onPostCreate(savedInstanceState)
    recyclerView.setAdapter(gridAdapter as RecyclerView.Adapter<*>)
    gridAdapter.setOnGridItemPressedListener(this)
    deviceAdapter = DeviceArrayAdapter(baseContext, arrayListOf())
    deviceSelector.setAdapter(deviceAdapter)
    deviceSelector.setOnItemSelectedListener(this)
  }

  /**
   * The press listener is set here and removed in onStop, so presses reach this activity only
   * between start and stop.
   */
  override fun onStart() {
    super.onStart()

    gridAdapter.setOnGridItemPressedListener(this)
  }

  override fun onResume() {
    // The saved scroll state is applied before super.onResume, and only once.
    if (listState != null) {
      gridLayoutManager!!.onRestoreInstanceState(listState)
      listState = null
    }
    super.onResume()

    gridPresenter.selectAll()

    if (featureSupport.isBackupSupported()) {
      if (!backupFab.isShown) {
        backupFab.show()
      }
    }
  }

  override fun onPause() {
    exitSelectionMode2()
    super.onPause()
  }

  override fun onStop() {
    super.onStop()

    gridAdapter.setOnGridItemPressedListener(null)
  }

  /**
   * Saves the spinner position, scroll state, delete dialog state and search query. The delete
   * entry is null when no dialog is showing, and onCreate reads null as no delete in progress.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    outState.putInt("selection", deviceSelector.selectedItemPosition)
    gridLayoutManager?.also {
      outState.putParcelable("list_state", it.onSaveInstanceState())
    }
    outState.putParcelable("delete_progress",
      deleteProgressDialog?.takeIf { it.isShowing }?.onSaveInstanceState())
    outState.putString("net.landevan.cloud.ui.content.SEARCH_QUERY", searchQuery)

    super.onSaveInstanceState(outState)
  }

  /**
   * The selection listener is detached while the list is replaced and the stored index is
   * reselected, then attached again at the end.
   */
  override fun setDevices(devices: List<Device>) {
    deviceSelector.setOnItemSelectedListener(null)
    deviceAdapter?.apply {
      clear()
      addAll(devices)
      notifyDataSetChanged()
    }
    // For example, with 2 devices and a stored index of 3, no selection is made.
    if (selectedDeviceIndex < devices.size) {
      deviceSelector.setSelection(selectedDeviceIndex)
    }
    deviceSelector.setOnItemSelectedListener(this)
  }

  protected abstract fun getDeletingStringResId(): Int

  /**
   * Stores the mode so that presses select items instead of opening them, and switches the adapter
   * into selection.
   */
  override fun onActionModeStarted(actionMode: ActionMode) {
    this.actionMode = actionMode
    gridAdapter.startActionMode()
  }

  /**
   * Undoes startSelectionMode: swipe refresh is enabled again, the mode is forgotten, the adapter
   * leaves selection and the backup button shows.
   */
  override fun finishSelection() {
    swipeRefreshLayout.setEnabled(true)
    this.actionMode = null
    gridAdapter.finishActionMode()
    backupFab.show()
  }

  /**
   * Tints the action mode menu icons white.
   */
  override fun onMenuPrepared(menu: Menu) {
    MenuTint.forMenu(menu)
      .setIconColor(androidx.core.content.ContextCompat.getColor(this, R.color.white))
      .applyTo(this)
  }

  /**
   * Whatever the flag, this shows the empty view with the subclass label and icon; the flag only
   * decides whether the header is visible.
   */
  override fun setRefreshing(isRefreshing: Boolean) {
    val group = if (isRefreshing) View.VISIBLE else View.GONE

    showEmptyView(getEmptyLabelResId(), true)
    emptyIcon.setImageResource(getEmptyIconResId())
    header.visibility = group
  }

  override fun showContent(data: GalleryContentModel<out T>) {
    Timber.d("updating grid adapter")

    // A layout animation is set only when the adapter was empty, so the first fill animates and
    // later updates do not.
    if (gridAdapter.getCount() == 0) {
      val controller = AnimationUtils.loadLayoutAnimation(this,
        R.anim.grid_layout_animation_from_bottom)
      recyclerView.setLayoutAnimation(controller)
    }
    fastScroller.visibility = View.VISIBLE
    gridAdapter.setData(data)
    showLastBackupDate(data.latestItemDate)
    // The empty group follows the new data: it is hidden when there are items and shown when the
    // list is empty.
    emptyGroup.visibility = if (data.data.isNotEmpty()) View.GONE else View.VISIBLE
  }

  open fun showLastBackupDate(latestBackupDate: Long) {
    header.visibility = View.VISIBLE
    swipeRefreshLayout.visibility = View.VISIBLE
    // A date of 0 or less leaves the label text as it was; otherwise the label shows the time
    // relative to now, formatted by dateProvider.
    if (latestBackupDate > 0) {
      val date = dateProvider.formatRelativeTime(latestBackupDate)
      lastBackupDate.text = getString(R.string.grid_activity__last_upload, date)
    }
  }

  /**
   * Does nothing while an action mode is open; otherwise it brings back the backup button if it is
   * not visible.
   */
  override fun selectAll() {
    if (actionMode != null) {
      return
    }
    if (backupFab.visibility != View.VISIBLE) {
      backupFab.show()
    }
  }

  override fun clearItems() {
    loadingProgress.visibility = View.VISIBLE
  }

  override fun setDateFilter(dateFilterModel: DateFilterModel?) {
    GridFilterActivity.start(this, dateFilterModel)
  }

  /**
   * The chooser opens at once, while the share progress dialog is dismissed after a delay.
   */
  override fun onShareIntentReady(intentBuilder: ShareCompat.IntentBuilder) {
    dismissShareProgressDelayed()
    startActivity(intentBuilder.createChooserIntent())
  }

  /**
   * Code 1 requires a non-null message, which is formatted into the over-limit text. Code 2 shows
   * the nothing-selected text, and any other code shows the generic failure text. The share dialog
   * is dismissed in every case.
   */
  override fun showMessage(code: Int, message: String?) {
    dismissShareProgressDelayed()
    when (code) {
      1 -> showFormattedSnackBar(R.string.share_messages__content_over_limit, message!!)
      2 -> showSnackBarResource(R.string.share_messages__nothing_selected)
      else -> showSnackBarResource(R.string.share_messages__generic_failure_message)
    }
  }

  override fun onShareProgress(progress: Long, max: Long) {
    shareProgressDialog!!.updateProgress(progress, max)
  }

  override fun onShareSecondaryProgress(progress: Long, max: Long) {
    shareProgressDialog!!.updateSecondaryProgress(progress, max)
  }

  override fun hideLoading() {
    swipeRefreshLayout.setRefreshing(false)
    loadingProgress.visibility = View.GONE
  }

  /**
   * Dismisses the share progress dialog after a short delay.
   */
  private fun dismissShareProgressDelayed() = RxUtils.runDelayed(800) { shareProgressDialog?.dismiss() }

  /**
   * Each of these callbacks only shows a snackbar with one fixed string resource.
   */
  override fun hideProgress2() {
    showSnackBarResource(R.string.collection_dialog__error_add_failed_message)
  }

  override fun hideProgress() {
    showSnackBarResource(R.string.content_selection__no_selection)
  }

  override fun showProgress() {
    showSnackBarResource(R.string.collection_dialog__error_load_failed_message)
  }

  override fun onCollectionsAdded() {
    showSnackBarResource(R.string.collection_dialogs__add_success_message)
  }

  override fun onNoSelection() {
    showSnackBarResource(R.string.content_selection__no_selection)
  }

  /**
   * Both callbacks show their message and then end selection; enterSelectionMode also asks the
   * presenter to refresh.
   */
  override fun exitSelectionMode() {
    showSnackBarResource(R.string.content_grid__added_to_restore_queue)
    exitSelectionMode2()
  }

  override fun enterSelectionMode() {
    showSnackBarResource(R.string.file_rename__rename_successful)
    exitSelectionMode2()
    gridPresenter.refresh()
  }

  /**
   * With nothing selected, the no-selection message shows instead of the dialog. Otherwise the
   * dialog gets the collection names and the selected files, with this activity as its listener.
   */
  override fun showCollections(collections: List<String>) {
    if (gridAdapter.getSelectedCount() == 0) {
      hideProgress()
    } else {
      CollectionAddDialog.newInstance(supportFragmentManager, collections, gridAdapter.getSelectedFiles()).also {
        it.setOnCollectionsSelectedListener(this)
      }.showDialog()
    }

  }

  /**
   * A backup starts only when no transfer task is running. While one runs, task 1 shows the
   * backup-progress text and task 2 the restore-progress text; any other task value shows nothing.
   */
  @OnClick(R.id.gallery_grid__backup_button)
  @SuppressLint("SwitchIntDef")
  @JvmName("onBackupPressed")
  internal fun onBackupPressed() {
    if (!statusState.isRunning()) {
      startBackup()
    } else {
      when (statusState.getTask()) {
        1 -> showSnackBarResource(R.string.generic_messages__backup_progress)
        2 -> showSnackBarResource(R.string.generic_messages__restore_progress)
      }
    }
  }

  protected abstract fun startBackup()

  /**
   * Replaces the grid with the error empty view, hides the backup button and header, and clears
   * the adapter. INVISIBLE keeps the header's space in the layout.
   */
  private fun showNoConnection() {
    showEmptyView(R.string.generic_messages__no_connection, false)
    backupFab.hide()
    header.visibility = View.INVISIBLE
    gridAdapter.clear()
  }

  /**
   * Negative codes and 101 only show a snackbar and leave the grid as it is. Code 3 clears the
   * grid into the no-connection state, and code 4 and every unlisted code replace it with an error
   * empty view. For example, -34 shows the file-exists message.
   */
  override fun showErrorMessage(errorCode: Int) {
    when (errorCode) {
      -5 -> showSnackBarResource(R.string.file_rename__invalid_destination)
      -4 -> showSnackBarResource(R.string.file_rename__invalid_source)
      -31 -> showSnackBarResource(R.string.file_rename__file_not_found)
      -34 -> showSnackBarResource(R.string.file_rename__file_exists)
      3 -> showNoConnection()
      101 -> showSnackBarResource(R.string.file_rename__operation_failed)
      4 -> showEmptyView(R.string.generic_messages__under_maintenance, false)
      else -> showEmptyView(R.string.generic_messages__connection_error, false)
    }
  }

  /**
   * The flag only picks the icon: true uses the subclass empty icon, false a generic error icon.
   * The loading spinner and fast scroller are hidden either way.
   */
  private fun showEmptyView(error: Int, showRefreshButton: Boolean = false) {
    emptyGroup.visibility = View.VISIBLE
    emptyLabel.setText(error)
    loadingProgress.visibility = View.GONE
    fastScroller.visibility = View.GONE
    if (showRefreshButton) {
      emptyIcon.setImageResource(getEmptyIconResId())
    } else {
      emptyIcon.setImageResource(R.drawable.ic_error_black_120dp)
    }
  }

  protected abstract fun getEmptyIconResId(): Int

  protected abstract fun getEmptyLabelResId(): Int


  /**
   * Both setters must run before onCreate first uses the presenter or the adapter.
   */
  internal fun setPresenter(gridPresenter: BaseGridPresenter) {
    this.gridPresenter = gridPresenter
  }

  internal fun setAdapter(gridAdapter: IGridAdapter<T>) {
    this.gridAdapter = gridAdapter
  }

  /**
   * Opens a new horizontal progress dialog with the subclass's deleting text and keeps it,
   * replacing any reference held before.
   */
  override fun onItemsMoved(max: Int, progress: Int) {
    val message = getString(getDeletingStringResId())
    deleteProgressDialog = DialogUtils.showHorizontalProgressDialog(this,
      message,
      max,
      progress)
  }

  /**
   * The argument order flips: start becomes the progress and length becomes the max, so (5, 20)
   * shows 5 of 20. A showing dialog is updated, and when none exists one is created. A dialog that
   * exists but is not showing is left untouched.
   */
  override fun onRangeChanged(start: Int, length: Int) {
    val dialog = deleteProgressDialog
    if (dialog != null) {
      if (dialog.isShowing) {
        dialog.setProgress(start)
        dialog.setMaxProgress(length)
      }
    } else {
      onItemsMoved(length, start)
    }
  }

  /**
   * Setting the field to null lets the next onRangeChanged open a new dialog.
   */
  override fun dismissDeleteProgress() {
    deleteProgressDialog?.dismiss()
    deleteProgressDialog = null
  }

  /**
   * Only request code 1337 with RESULT_OK and data is handled. Without the clear flag, the
   * returned date filter, which may be null, goes to the presenter; with it, the presenter's
   * exitSelectionMode runs. Every result is still passed to super.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode == 1337 && resultCode == Activity.RESULT_OK && data != null) {
      val clearFilter = data.getBooleanExtra("net.landevan.cloud.ui.activities.CLEAR_FILTER", false)
      if (!clearFilter) {
        val filter: DateFilterModel? = data.getParcelableExtra<DateFilterModel>("net.landevan.cloud.ui.activities.DATE_FILTER")
        gridPresenter.setDateFilter(filter)
      } else {
        gridPresenter.exitSelectionMode()
      }
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun addToCollection() {
    gridPresenter.reloadCollections()
  }

  /**
   * The swipe, the refresh menu item and applyLocale all come through here: selection ends, the
   * spinner turns on and gridPresenter.enterSelectionMode is called.
   */
  private fun refreshGrid() {
    exitSelectionMode2()
    swipeRefreshLayout.setRefreshing(true)
    gridPresenter.enterSelectionMode()
  }

  /**
   * Can be called whether or not an action mode is open. The mode is finished only when present,
   * and the adapter selection is always cleared. Pause, refresh, device changes, share cancel and
   * collection picks all use it.
   */
  private fun exitSelectionMode2() {
    actionMode?.also {
      it.finish()
      gridAdapter.finishActionMode()
    }
    gridAdapter.clearSelection()
  }

  /**
   * The dialog is created first with the selected count and a cancel action. The presenter gets a
   * callback that shows the dialog, so the presenter decides when it appears.
   */
  override fun shareItems() {
    val selectedIds = gridAdapter.getSelected()
    shareProgressDialog = ShareProgressDialog.newInstance(supportFragmentManager,
      selectedIds.size).also {
      it.setCancelAction {
        gridPresenter.cancelShare()
        exitSelectionMode2()
      }
    }

    gridPresenter.share(selectedIds, this) {
      shareProgressDialog?.showDialog()
    }
  }

  override fun onCollectionsSelected(collections: List<String>, files: List<String>) {
    gridPresenter.updateCollections(collections, files)
    exitSelectionMode2()
  }

  /**
   * Blocked while a restore or a backup runs, checked in that order. With a selection, the
   * selected items go to gridPresenter.shareItems; without one, the no-selection message shows.
   */
  override fun restoreItems() {
    if (statusState.isRestoring) {
      showSnackBarResource(R.string.generic_messages__restore_progress)
    } else if (statusState.isBackuping) {
      showSnackBarResource(R.string.generic_messages__backup_progress)
    } else if (gridAdapter.getSelectedCount() != 0) {
      gridPresenter.shareItems(gridAdapter.getSelected())
    } else {
      showSnackBarResource(R.string.content_selection__no_selection)
    }
  }

  override fun deleteItems() {
    showDeleteConfirmationDialog()
  }

  protected abstract fun setupContent()

  protected abstract fun getSelectionType(): Int

  /**
   * Refused while a refresh is running. Otherwise swipe refresh is disabled, the action mode
   * starts on the toolbar and the backup button is hidden.
   */
  private fun startSelectionMode() {
    if (swipeRefreshLayout.isRefreshing) {
      showSnackBarResource(R.string.grid_activity__selection_mode_unavailable_on_refresh)
    } else {
      swipeRefreshLayout.setEnabled(false)
      toolbar.startActionMode(ActionModeCallback(this,
        gridAdapter,
        this,
        getSelectionType(),
        featureSupport = featureSupport))
      // The !! expects onActionModeStarted to have stored the mode by the time startActionMode
      // returns.
      actionMode!!.invalidate()
      backupFab.setVisibility(View.GONE)
    }
  }

  /**
   * In selection mode, a press selects the item and redraws the action mode menu; otherwise it
   * opens the preview.
   */
  override fun onItemPressed(position: Int, image: ImageView) {
    if (actionMode != null) {
      gridAdapter.select(position)
      actionMode!!.invalidate()
    } else {
      openItemPreview(position, image)
    }
  }

  /**
   * Defaults to handlePress; subclasses may override either method.
   */
  open fun openItemPreview(position: Int, image: ImageView) = handlePress(position, image)

  /**
   * Returns false while an action mode is open, leaving the press unconsumed. Otherwise it toggles
   * the item, starts selection and returns true.
   */
  override fun onItemLongPressed(position: Int): Boolean {
    if (actionMode != null) {
      return false
    }
    gridAdapter.toggle(position)
    startSelectionMode()
    return true
  }

  /**
   * Typing changes nothing; only a submitted query updates the search.
   */
  override fun onQueryTextChange(newText: String?): Boolean {
    return true
  }

  /**
   * The view collapses on every submit. A null or blank query leaves the current search as it was,
   * and the event is always reported as handled.
   */
  override fun onQueryTextSubmit(query: String?): Boolean {
    collapseSearchView()
    if (!query.isNullOrBlank()) {
      searchQuery = query
      gridPresenter.setDevice(query)
      searchMenuItem.isVisible = false
      clearSearchMenuItem.isVisible = true

      toolbar.title = query
    }

    return true
  }

  /**
   * A missing device or a blank uid loads without a device id; otherwise the grid loads for that
   * uid. Any open selection ends first.
   */
  override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    exitSelectionMode2()
    Timber.d("Item selected")

    val device = deviceAdapter!!.getItem(position)
    if (device == null || device.uid.isBlank()) {
      gridPresenter.load()
    } else {
      gridPresenter.load(device.uid)
    }
  }

  override fun onNothingSelected(parent: AdapterView<*>?) {
    // No-Op
  }

  /**
   * The dialog gets the option list and the current index, and the chosen index goes straight to
   * gridPresenter.setSorting.
   */
  override fun onSortingSelected(current: Int) {
    SortingDialog.newInstance(fragmentManager,
      getSortOptions(),
      current)
      .also {
        it.setOnSortingSelectedListener(object : SortingDialog.OnSortingSelectedListener {
          override fun onSortingSelected(which: Int) {
            gridPresenter.setSorting(which)
          }
        })
      }.showSortingDialog()
  }

  private fun showDeleteConfirmationDialog() {
    val title = SpanUtils.bold(getString(R.string.delete_dialog__title))
    MaterialDialog.Builder(this).apply {
      title(title)
      content(SpanUtils.normal(getString(R.string.delete_dialog__content)))
      positiveText(android.R.string.yes)
      onPositive { _, _ ->
        Timber.d("Delete confirmed")
        // The selection is read when the user confirms, not when the dialog opened.
        val selectedIds = gridAdapter.getSelected()
        Timber.d("Delete confirmed for %d items", selectedIds.size)
        gridPresenter.delete(selectedIds)
        // Action mode may already have ended, for example after a pause, so it is finished only
        // when still open.
        actionMode?.finish()
      }
      negativeText(android.R.string.no)
      onNegative { d, _ ->
        d.dismiss()
      }
      show()
    }
  }

  /**
   * The view contract under the names the presenters call, joined to the handlers above.
   */
  override fun onItemRemoved(index: Int) = showErrorMessage(index)

  override fun setRefreshing2(refreshing: Boolean) = setRefreshing(refreshing)

  override fun showEmptyState() = onCollectionsAdded()

  /**
   * A delete has finished, or none runs any more: its progress dialog goes.
   */
  override fun clearSelection() = dismissDeleteProgress()

  /**
   * Share progress from the presenter: showProgress feeds the primary bar and showTotal the
   * secondary bar.
   */
  override fun showProgress(position: Long, total: Long) = onShareProgress(position, total)

  override fun showTotal(position: Long, total: Long) = onShareSecondaryProgress(position, total)

  override fun showShareDialog(data: ShareCompat.IntentBuilder) = onShareIntentReady(data)

  override fun applySorting(index: Int) = gridPresenter.setSorting(index)

  override fun renameFile() = onRename()

  /**
   * Renames the first selected item; grids without renaming keep this empty.
   */
  open fun onRename() {}

  /**
   * Opens the item at the position; grids that open nothing keep this empty.
   */
  open fun handlePress(position: Int, imageView: ImageView) {}

  private fun showFormattedSnackBar(resId: Int, message: String) = showSnackBar(resId, message)

  companion object
}
