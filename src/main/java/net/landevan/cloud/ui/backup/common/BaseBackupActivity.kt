/*
 * Drives a selection screen that lists documents for backup or restore and sends the user's choice
 * back to a presenter. onCreate opens a Toothpick presenter scope with a child scope for this
 * activity, injects members, then runs the initComponents hooks. Those hooks must assign presenter
 * and dataAdapter before the view is attached and the list is wired. The presenter pushes content
 * through showItems and showSelection, and the confirm button hands the adapter's selection back
 * through confirmSelection. Subclasses supply title, empty icon, module and scope key by
 * overriding the chains of open getters at the end.
 */
package net.landevan.cloud.ui.backup.common

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

import kotterknife.bindView
import toothpick.smoothie.module.SmoothieActivityModule

import net.landevan.appcommon.locale.LocaleHelper
import net.landevan.appcommon.mvp.BaseView
import net.landevan.appcommon.ui.MenuTint
import net.landevan.appcommon.ui.SnackBarHelper
import net.landevan.appcommon.ui.base.BaseActivity
import net.landevan.cloud.R
import net.landevan.cloud.ui.content.VisibleItemRangeRetriever
import net.landevan.cloud.utils.PermissionCheck
import net.landevan.libcommon.analytics.trackActivityScreen
import net.landevan.libpersonal.data.dao.ClientDataDocument
import net.landevan.libpersonal.features.content.DataList

import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module
import net.landevan.libpersonal.features.content.selected

/**
 * T is the document type shown, V is the view type the presenter accepts, and this activity casts
 * itself to V when attaching.
 */
abstract class BaseBackupActivity<T : ClientDataDocument, P : ContentBackupPresenter<in V>, V : BaseView> : BaseActivity(), BaseView, ContentBackupView<T> {

    /**
     * Read from the launch intent on every access; an intent without the extra means restore mode.
     */
    private val isBackupMode: Boolean
        get() = intent.getBooleanExtra(EXTRA_BACKUP_MODE, false)

    private val recyclerView: RecyclerView by bindView(R.id.content_selection__content_recycler)

    private val toolbar: Toolbar by bindView(R.id.toolbar)

    private val confirmFab: FloatingActionButton by bindView(R.id.content_selection__confirm_fab)

    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.content_selection__swipe_refresh)

    private val emptyGroup: Group by bindView(R.id.content_selection__empty_group)
    private val emptyText: TextView by bindView(R.id.content_selection__empty_text)
    private val emptyImage: ImageView by bindView(R.id.content_selection__empty_icon)

    private val loadingProgress: ProgressBar by bindView(R.id.content_selection__loading_progress)

    /**
     * Resolved through getEmptyIconResId and then getIconRes, so overriding either one changes the
     * empty icon.
     */
    @get:DrawableRes open val emptyIconRes: Int get() = getEmptyIconResId()

    /**
     * Must be set during initComponents, normally through setPresenterAndAdapter; onCreate uses it
     * right after, and an unset value throws there.
     */
    open lateinit var presenter: P
    lateinit var dataAdapter: BaseBackupAdapter<T>

    @get:StringRes
    open val toolbarTitleRes: Int get() = getTitleRes()
    /**
     * Installed into the scope keyed by presenterScope() on each onCreate.
     */
    open val presenterModule: Module get() = createModule()
    /**
     * The key defaults to the concrete activity class, so the presenter scope is shared by every
     * instance of one screen type and can outlive a recreated activity.
     */
    open fun presenterScope(): Class<*> = getPresenterType()

    lateinit var scope: Scope

    fun setPresenterAndAdapter(presenter: P, adapter: BaseBackupAdapter<T>) {
        this.dataAdapter = adapter
        this.presenter = presenter
    }

    /**
     * Runs injectMembers, bindPresenter, then bindPresenterAndAdapter; all are empty by default.
     */
    open fun initComponents() = run { injectMembers(); bindPresenter(); bindPresenterAndAdapter() }

    abstract fun onItemClick(item: T, position: Int)

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter scope is opened before the activity scope, which openScopes chains under
        // the application scope and the presenter scope, so bindings in presenterModule are
        // visible to this instance.
        Toothpick.openScope(presenterScope()).installModules(presenterModule)
        scope = Toothpick.openScopes(application, presenterScope(), this)
        scope.installModules(SmoothieActivityModule(this))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity__content_selection)
        // Injection runs after setContentView and before initComponents, so hooks can rely on
        // injected fields.
        Toothpick.inject(this, scope)
        initComponents()

        setEmpty(R.string.backup_screen__selection_no_content, emptyIconRes)
        setSupportActionBar(toolbar)
        setupToolbar(toolbarTitleRes)
        LocaleHelper.updateLocaleIfChanged(baseContext)

        //noinspection unchecked
        presenter.attachView(this as V)
        //if in backup mode try loading content
        if (isBackupMode) {
            confirmFab.setImageResource(R.drawable.ic_cloud_upload_black_24dp)
            // A null bundle means first creation, so content is refreshed and permissions are
            // requested once rather than again after a configuration change.
            if (savedInstanceState == null) {
                presenter.refreshContent()
                //if permissions are missing ask for them
                PermissionCheck.missingStoragePermissions(this).takeIf { it.isNotEmpty() }?.let {
                    // The empty view shows an error until onRequestPermissionsResult restores the
                    // normal message.
                    emptyText.setText(R.string.generic_messages__missing_permissions)
                    emptyImage.setImageResource(R.drawable.ic_error_black_120dp)
                    ActivityCompat.requestPermissions(this, it, RESULT_CODE_PERMISSIONS)
                }
            }
        }

        confirmFab.setOnClickListener { onConfirmClick() }

        LinearLayoutManager(baseContext)
                .let {
                    //configure list
                    recyclerView.layoutManager = it
                    // A zero change duration stops item change animations, so selection toggles
                    // redraw at once.
                    recyclerView.itemAnimator?.changeDuration = 0
                    recyclerView.adapter = dataAdapter
                    //configure swipe refresh layout
                    swipeRefreshLayout.setOnRefreshListener { onRefreshClick() }
                    //configure visible item range retriever and click listener
                    dataAdapter.setVisibleItemRangeRetriever(VisibleItemRangeRetriever.createVisibleItemRangeRetriever(it))
                    dataAdapter.setOnItemClickListener { item, position -> onItemClick(item, position) }
                }

        trackActivityScreen()
    }

    private fun onConfirmClick() {
        confirmSelection()
    }

    private fun onRefreshClick() {
        refreshContent()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.select_menu, menu)
        MenuTint.forMenu(menu).setIconColor(ContextCompat.getColor(this, R.color.white)).applyTo(this)
        // The menu is inflated and tinted before the base class adds its own handling.
        return super.onCreateOptionsMenu(menu)
    }

    public override fun onDestroy() {
        //detach the view from the presenter
        presenter.detachView()
        //close the presenter scope only when finishing
        if (isFinishing) Toothpick.closeScope(presenterScope())
        // The activity scope is tied to this instance and is closed on every destroy, unlike the
        // presenter scope above.
        Toothpick.closeScope(this)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up navigation does the same exit work as back, then leaves with a slide transition.
            android.R.id.home -> {
                onExit()
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                true
            }
            R.id.select_all -> {
                dataAdapter.selectAll()
                return true
            }
            R.id.select_none -> {
                dataAdapter.deselectAll()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            RESULT_CODE_PERMISSIONS -> {
                // If every permission is granted, the normal empty message returns and content
                // loads; any refusal closes the screen.
                if (PermissionCheck.areAllGranted(permissions, grantResults)) {
                    emptyText.setText(R.string.backup_screen__selection_no_content)
                    emptyImage.setImageResource(R.drawable.ic_photo_black_120dp)
                    refreshContent()
                } else {
                    finish() //exit
                }
            }
        }
    }

    /**
     * Called by the presenter with loaded data; it always stops the refresh spinner and hides the
     * progress bar first.
     */
    override fun showItems(data: DataList<out T>) {
        swipeRefreshLayout.setRefreshing(false)
        loadingProgress.visibility = View.GONE
        if (data.isEmpty()) {
            showEmptyState()
        } else {
            emptyGroup.visibility = View.GONE
            confirmFab.show()
            // The layout animation is set only when the adapter was empty, for example on the
            // first load, not when a refresh replaces existing items.
            if (dataAdapter.itemCount == 0) {
                //only animate if presenting the first data
                val controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom)
                recyclerView.layoutAnimation = controller
            }
        }
        // Runs in both branches, so an empty result also clears previously shown items.
        dataAdapter.replaceData(data)
    }

    override fun showSelection(selected: List<Long>) {
        // Marks items whose ids are in the list as selected in the adapter.
        dataAdapter.selectByIds(selected)
    }

    fun showSnackBar(message: String) {
        SnackBarHelper.showSnackBarWithDuration(recyclerView, message, Snackbar.LENGTH_SHORT)
    }

    public override fun onStart() {
        super.onStart()
        // The presenter is started each time the activity becomes visible, not only on creation.
        presenter.start()
    }

    fun refreshContent() {
        // The spinner shown here is turned off when showItems receives the result.
        showRefreshing()
        presenter.loadContent()
    }

    fun showRefreshing() {
        // Skips setting the spinner when a swipe has already started it.
        if (!swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.setRefreshing(true)
        }
    }

    fun showEmptyState() {
        emptyGroup.visibility = View.VISIBLE
        // Hides the confirm button so an empty list cannot be confirmed.
        confirmFab.visibility = View.GONE
    }

    private fun setEmpty(@StringRes messageResId: Int, @DrawableRes iconResId: Int) {
        emptyImage.setImageResource(iconResId)
        emptyText.setText(messageResId)
    }

    fun onExit() {
        //in backup mode reload the content when leaving the view
        if (isBackupMode) presenter.refreshContent()
    }

    /**
     * In restore mode the presenter restores the chosen items and the caller gets RESULT_OK; in
     * backup mode the presenter only records the new selection. Both paths close the screen.
     */
    fun confirmSelection() {
        if (!isBackupMode) {
            presenter.restoreSelection(dataAdapter.selected)
            setResult(Activity.RESULT_OK, null)
        } else {
            presenter.onSelectionChanged(dataAdapter.selected)
        }
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onBackPressed() {
        // super.onBackPressed finishes the activity before onExit asks the presenter to refresh.
        super.onBackPressed()
        onExit()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * The selection screens override these under their own names; the members above read them.
     * Each screen overrides one name of each kind, so the defaults at the end of a chain are not
     * reached by them.
     */
    open fun getEmptyIconResId(): Int = getIconRes()

    /**
     * End of the empty icon chain, used when no screen overrides it.
     */
    open fun getIconRes(): Int = R.drawable.ic_photo_black_120dp

    open fun getTitleRes(): Int = getTitleResId()

    /**
     * -1 is setupToolbar's value for no title.
     */
    open fun getTitleResId(): Int = -1

    open fun createModule(): Module = provideModule()

    /**
     * End of the module chain: an empty module with no bindings.
     */
    open fun provideModule(): Module = Module()

    open fun getPresenterType(): Class<*> = getPresenterClass()

    /**
     * End of the scope chain: the runtime class of the concrete screen.
     */
    open fun getPresenterClass(): Class<*> = javaClass

    /**
     * Hook run first by initComponents; empty by default.
     */
    open fun injectMembers() {}

    open fun bindPresenter() {}

    open fun bindPresenterAndAdapter() {}

    /**
     * Same as setPresenterAndAdapter, under another name.
     */
    fun setUp(presenter: P, adapter: BaseBackupAdapter<T>) = setPresenterAndAdapter(presenter, adapter)

    /**
     * Same as setPresenterAndAdapter, under another name.
     */
    fun initContent(presenter: P, adapter: BaseBackupAdapter<T>) = setPresenterAndAdapter(presenter, adapter)

    /**
     * Shows the message as a short snackbar anchored on the list.
     */
    fun displayMessage(message: String) = showSnackBar(message)

    companion object {
        // Intent extra key a caller sets to open the screen in backup mode.
        private const val EXTRA_BACKUP_MODE = "net.landevan.cloud.ui.selection.local.BACKUP_MODE"
        // Request code passed to requestPermissions and matched in onRequestPermissionsResult.
        private const val RESULT_CODE_PERMISSIONS = 298
    }
}
