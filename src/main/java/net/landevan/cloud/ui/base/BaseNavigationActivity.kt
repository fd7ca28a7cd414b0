/*
 * Base for the app's drawer screens: it builds the toolbar and navigation drawer, routes drawer
 * clicks to the matching screen, and turns bus events into sync dialogs, snackbars, navigation and
 * default-SMS-app prompts. Subclasses report their drawer slot through getCurrentPosition, and
 * that number indexes the title table and is compared with clicked positions. The bus is
 * registered in onStart and unregistered in onStop, while the alert-dialog subscription lives from
 * onPostCreate to onDestroy. ShowAlertDialog events pass through a PublishSubject to
 * handleAlertDialogEvent. The drawer is wired once through setupActionBar, either by the subclass
 * or by onPostCreate.
 */
package net.landevan.cloud.ui.base

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Telephony
import android.text.SpannableString
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber
import net.landevan.appcommon.locale.LocaleHelper
import net.landevan.appcommon.text.SpanUtils
import net.landevan.appcommon.ui.MenuTint
import net.landevan.appcommon.ui.SnackBarHelper
import net.landevan.appcommon.ui.base.BaseActivity
import net.landevan.cloud.R
import net.landevan.cloud.service.CloudService
import net.landevan.cloud.ui.NavigateEvent
import net.landevan.cloud.ui.backup.DeviceBackupActivity
import net.landevan.cloud.ui.collections.CollectionsActivity
import net.landevan.cloud.ui.content.contacts.SavedContactsActivity
import net.landevan.cloud.ui.content.document.DocumentGridActivity
import net.landevan.cloud.ui.content.music.MusicGridActivity
import net.landevan.cloud.ui.content.photo.PhotoGridActivity
import net.landevan.cloud.ui.content.video.VideoGridActivity
import net.landevan.cloud.ui.dash.DashboardActivity
import net.landevan.cloud.ui.dialogs.ConfirmDialogFragment
import net.landevan.cloud.ui.login.password.LoginActivity
import net.landevan.cloud.ui.preferences.PreferenceActivity
import net.landevan.cloud.ui.queue.QueueActivity
import net.landevan.cloud.ui.restore.RestoreActivity
import net.landevan.cloud.ui.trash.TrashActivity
import net.landevan.cloud.utils.DialogUtils
import net.landevan.libcommon.analytics.trackActivityScreen
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.checks.failUnexpected
import net.landevan.libcommon.permissions.canReadExternalStorage
import net.landevan.libcommon.permissions.canWriteExternalStorage
import net.landevan.libcommon.reactive.RxUtils
import net.landevan.libcommon.reactive.isNotDisposed
import net.landevan.libpersonal.features.FeatureSupport
import net.landevan.libpersonal.features.transfers.TransferProgressModel
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel
import net.landevan.libpersonal.messaging.ShowMessageEvent
import net.landevan.libpersonal.network.IServiceStarter
import net.landevan.libpersonal.network.session.LogoutEvent
import net.landevan.libpersonal.preferences.CloudPreferenceManager
import net.landevan.libpersonal.preferences.ShowAlertDialog
import net.landevan.libpersonal.utils.Utils
import net.landevan.libsms.RestoreDefaultSmsApplicationEvent

/**
 * Base activity with a toolbar, a navigation drawer and the shared sync dialogs.
 */
abstract class BaseNavigationActivity : BaseActivity(), DrawerItemClickListener {

    /**
     * Holds the drawer rows; initDrawer registers this activity as its click listener and
     * onDestroy clears it again.
     */
    @Inject
    internal lateinit var drawerAdapter: NavigationDrawerAdapter
    /**
     * Used to post the selection reset in handleNavigateIntent and the delayed navigation in
     * selectDrawerItem.
     */
    @Inject
    lateinit var handler: Handler
    @Inject
    lateinit var fileUseCase: IncomingFileUseCase
    @Inject
    lateinit var bus: RxBus
    @Inject
    lateinit var transferProgressModel: TransferProgressModel
    @Inject
    lateinit var transferTaskStatusModel: TransferTaskStatusModel
    /**
     * Written by the sync dialogs' buttons, which turn auto backup or roaming sync on or off.
     */
    @Inject
    lateinit var preferenceManager: CloudPreferenceManager
    @Inject
    lateinit var serviceStarter: IServiceStarter
    /**
     * Decides whether the transfers (3), collections (4) and contacts (5) rows are added in
     * populateDrawerItems.
     */
    @Inject internal lateinit var featureSupport: FeatureSupport

    /**
     * Stays null until initDrawer runs; onPostCreate reads null as "this screen has not set up its
     * drawer".
     */
    private var drawerToggle: ActionBarDrawerToggle? = null
    /**
     * The JvmName keeps the generated setter from clashing on the JVM with the explicit setMenu
     * below.
     */
    @set:JvmName("menuValue") var menu: Menu? = null

    // Loading progress dialog.
    private var dialog: MaterialDialog? = null

    // Dialog shown to confirm sync.
    private var confirmDialog: ConfirmDialogFragment? = null

    /**
     * Locale seen on the previous applyLocaleChange call; null until the first call, which only
     * records it.
     */
    private var locale: Locale? = null

    /**
     * Delegates to the overridable getCurrentPosition. The JvmName avoids a clash with that
     * function's own JVM getter name.
     */
    private val currentPosition: Int
        @JvmName("currentPositionValue") get() = getCurrentPosition()

    private val isNavDrawerOpen: Boolean
        get() = drawerLayout.isDrawerOpen(GravityCompat.START)

    /**
     * Each access looks the view up again. The layout must contain the id, or the !! throws; the
     * same holds for the two views below.
     */
    private val drawerLayout: DrawerLayout
        get() = findViewById(R.id.drawer_layout)!!

    private val navigationDrawer: RecyclerView
        get() = findViewById(R.id.left_drawer)!!

    /**
     * Renamed on the JVM so it does not collide with the explicit getToolbar() further down.
     */
    @get:JvmName("toolbarView") val toolbar: Toolbar
        get() = findViewById(R.id.toolbar)!!

    private var busSubscription: Disposable? = null
    /**
     * A PublishSubject does not replay, so a ShowAlertDialog published before onPostCreate
     * subscribes is dropped.
     */
    private val alertDialogSubject = PublishSubject.create<ShowAlertDialog>()

    /**
     * Called by applyLocaleChange when the language has changed between resumes.
     */
    abstract fun applyLocale(locale: Locale)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the service start is requested before the base activity's
        // own creation work.
        Utils.ensureServiceRunning(applicationContext, CloudService::class.java)
        super.onCreate(savedInstanceState)

        LocaleHelper.updateLocaleIfChanged(this)
        Timber.d("[BaseNavigationActivity] created %s", this)
        trackActivityScreen()

        // The write permission is only requested when read is already granted and write is not.
        // 2991 is the request code returned to onRequestPermissionsResult.
        if (canReadExternalStorage(this) && !canWriteExternalStorage(this)) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    2991)
        }
    }

    public override fun onStart() {
        super.onStart()

        // Starts the service through the injected starter on every start, and registers bus
        // listeners that onStop removes.
        serviceStarter.start()
        registerEventListeners()
    }

    public override fun onDestroy() {
        super.onDestroy()

        // initDrawer has run through setupActionBar or setupDrawer: onPostCreate sets the drawer up
        // for a screen that did not.
        drawerLayout.removeDrawerListener(drawerToggle!!)
        drawerAdapter.setOnDrawerItemClickListener(null)
        // Disposes the subscription made in onPostCreate, so the subject stops calling into a
        // destroyed activity.
        if (isNotDisposed(busSubscription)) {
            busSubscription?.dispose()
        }
    }

    /**
     * Registers all event listeners
     */
    protected fun registerEventListeners() {
        // Alert events are not handled here directly; they go into alertDialogSubject and reach
        // handleAlertDialogEvent through the subscription.
        bus.register(this, ShowAlertDialog::class.java) { this.publishAlertDialog(it) }
        bus.register(this, ShowMessageEvent::class.java) { this.onShowMessageEvent(it) }
        bus.register(this, NavigateEvent::class.java) { this.onNavigateEvent(it) }
        // The SMS restore event is delivered on the main thread because its handler starts
        // activities and shows a dialog.
        bus.registerOnMain(this, RestoreDefaultSmsApplicationEvent::class.java) { this.restoreDefaultSmsApp(it) }
    }

    /**
     * Dismisses dialog on ui thread.
     */
    open fun dismissDialog() {
        // Can be called from any thread. Nulling the field lets showLoadingDialog build a fresh
        // dialog next time.
        runOnUiThread {
            Timber.d("[Dialog] dismissed")
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        }
    }

    @SuppressLint("SwitchIntDef")
    private fun handleAlertDialogEvent(showAlertDialog: ShowAlertDialog) {
        // Type 1 gives the mobile-data prompt, 2 the roaming prompt and 3 the continue-on-mobile
        // prompt; any other type is ignored.
        when (showAlertDialog.getType()) {
            1 -> showMobileSyncDialog(showAlertDialog)
            2 -> showRoamingSyncDialog()
            3 -> showMobileSyncContinueDialog()
        }
    }

    /**
     * Returns early if a "mobile_sync" fragment exists and its dialog is showing. Yes enables auto
     * backup and No disables it; both clear confirmDialog.
     */
    fun showMobileSyncDialog(showAlertDialog: ShowAlertDialog) {
        val fragment = supportFragmentManager.findFragmentByTag("mobile_sync")
        if (fragment != null) {
            val dialog = (fragment as ConfirmDialogFragment).dialog
            // Don't show the same dialog twice.
            if (dialog.isShowing) {
                Timber.d("Dialog was visible not showing again")
                return
            }
        }
        confirmDialog = ConfirmDialogFragment.Builder()
                .setMessage(getString(R.string.mobile_network__data_is_disabled))
                .setPositive({ _, _ ->
                    preferenceManager.setAutoBackupEnabled(true)
                    confirmDialog = null
                }, R.string.mobile_network__data_enable)
                .setNegative({ _, _ ->
                    preferenceManager.setAutoBackupEnabled(false)
                    confirmDialog = null
                })
                .build()
        confirmDialog!!.show(supportFragmentManager, "mobile_sync")
    }

    fun showMobileSyncContinueDialog() {
        // The duplicate check looks for a dialog under the "mobile_sync" tag. Yes only clears
        // confirmDialog, while the second button turns auto backup off.
        val fragment = supportFragmentManager.findFragmentByTag("mobile_sync")
        if (fragment != null) {
            val dialog = (fragment as ConfirmDialogFragment).dialog
            // Don't show the same dialog twice.
            if (dialog.isShowing) {
                Timber.d("Dialog was visible not showing again")
                return
            }
        }
        confirmDialog = ConfirmDialogFragment.Builder()
                .setMessage(getString(R.string.mobile_network__data_is_enabled))
                .setPositive({ _, _ ->
                    confirmDialog = null
                }, android.R.string.yes)
                .setNegative({ _, _ ->
                    preferenceManager.setAutoBackupEnabled(false)
                    confirmDialog = null
                }, R.string.mobile_network__disable_mobile_data)
                .build()
        confirmDialog!!.show(supportFragmentManager, "mobile_sync_disable")
    }

    /**
     * Same guard under the "roaming_sync" tag. The buttons turn roaming sync on or off and clear
     * confirmDialog.
     */
    fun showRoamingSyncDialog() {
        val fragment = supportFragmentManager.findFragmentByTag("roaming_sync")
        if (fragment != null) {
            val dialog = (fragment as ConfirmDialogFragment).dialog
            // Don't show the same dialog twice.
            if (dialog.isShowing) {
                Timber.d("Dialog was visible not showing again")
                return
            }
        }
        confirmDialog = ConfirmDialogFragment.Builder()
                .setMessage(getString(R.string.mobile_network__enable_roaming))
                .setPositive({ _, _ ->
                    preferenceManager.setRoamingSyncEnabled(true)
                    confirmDialog = null
                })
                .setNegative({ _, _ ->
                    preferenceManager.setRoamingSyncEnabled(false)
                    confirmDialog = null
                })
                .build()
        confirmDialog!!.show(supportFragmentManager, "roaming_sync")
    }

    private fun onShowMessageEvent(event: ShowMessageEvent) {
        showMessageSnackBar(event.message, event.isIndefinite)
    }

    /**
     * The snackbar is anchored to the toolbar, with the event's flag choosing indefinite or normal
     * duration.
     */
    private fun showMessageSnackBar(message: String, isIndefinite: Boolean) {
        SnackBarHelper.showSnackBarWithFlag(toolbar, message, isIndefinite)
    }

    private fun onNavigateEvent(event: NavigateEvent) {
        // Bus-driven navigation takes the same selectDrawerItem path as a drawer click.
        RxUtils.runOnBackground { this.selectDrawerItem(event.position) }
    }

    private fun publishAlertDialog(showAlertDialog: ShowAlertDialog) {
        alertDialogSubject.onNext(showAlertDialog)
    }

    /**
     * Posts an event to the bus.
     */
    protected fun postBusEvent(event: Any) {
        bus.post(event)
    }

    /**
     * Drawer click callback; the clicked position goes through selectDrawerItem, so an open drawer
     * closes before navigation.
     */
    override fun onItemClicked(position: Int) {
        RxUtils.runOnBackground { selectDrawerItem(position) }
    }

    /**
     * Configures and populates the drawer adapter.
     */
    protected fun setupDrawer() {
        // Sets the shadow and layout manager, then initDrawer fills the items and creates the
        // toggle.
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START)
        navigationDrawer.layoutManager = LinearLayoutManager(baseContext)

        navigationDrawer.adapter = drawerAdapter

        initDrawer()
    }

    override fun onBackPressed() {
        // Back first closes an open drawer. Otherwise it navigates up, falling back to the
        // dashboard's declared parent, with the slide animation.
        if (isNavDrawerOpen) {
            closeNavDrawer()
        } else {
            navigateUp(this, DashboardActivity::class.java)
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The toggle exists only after initDrawer, hence the safe call.
        drawerToggle?.onConfigurationChanged(newConfig)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        // Keeps the menu in the menu field, then tints its icons white before calling the base
        // implementation.
        inflater.inflate(R.menu.menu_main, menu)
        this.menu = menu
        MenuTint.forMenu(menu)
                .setIconAlpha(204)
                .setIconColor(ContextCompat.getColor(this@BaseNavigationActivity, R.color.white))
                .applyTo(this)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * A relaunch with a new intent may carry a drawer selection extra and an incoming file, both
     * handled before super.
     */
    override fun onNewIntent(intent: Intent) {
        handleNavigateIntent(intent)
        fileUseCase.handleIntent(intent)
        super.onNewIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button toggles the drawer. There is no early return, so the result still comes
        // from super unless the item is settings.
        if (item.itemId == android.R.id.home) {
            if (drawerLayout.isDrawerOpen(navigationDrawer)) {
                drawerLayout.closeDrawer(navigationDrawer)
            } else {
                drawerLayout.openDrawer(navigationDrawer)
            }
        }

        return if (item.itemId == R.id.action_settings) {
            startActivity(Intent(this, PreferenceActivity::class.java))
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Runs after the subclass's onCreate, so a subclass that called setupActionBar there is not
     * set up twice.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // A screen that has not set up its toolbar and drawer itself (setupActionBar, onCreateDrawer)
        // gets them here, so that every navigation screen has its drawer.
        if (drawerToggle == null) {
            setupActionBar()
        }

        LocaleHelper.updateLocaleIfChanged(this)
        fileUseCase.handleIntent(intent)

        // Errors are logged only. After an error the subscription ends, and no further alert
        // dialogs appear for this activity.
        busSubscription = alertDialogSubject.subscribe(
                { this.handleAlertDialogEvent(it) }, { throwable -> Timber.e(throwable, "Error") })

        updateDrawerAdapterPosition()
    }

    /**
     * Refreshes the drawer rows, rebuilds the options menu and re-marks this screen's row each
     * time the screen returns.
     */
    override fun onResume() {
        super.onResume()

        LocaleHelper.updateLocaleIfChanged(this)
        drawerAdapter.notifyDataSetChanged()
        invalidateOptionsMenu()

        updateDrawerAdapterPosition()

        // Update locale if the language changes.
        applyLocaleChange()

        Timber.d("[BaseNavigationActivity] Resumed %s", this)
    }

    protected fun applyLocaleChange() {
        // Compares ISO 639-2 codes. For example, stored en (eng) and new de (deu) differ, so
        // applyLocale runs with the stored locale and the title is reloaded. The first call only
        // records the locale.
        val newLocale = LocaleHelper.getCurrentLocale(baseContext)

        if (this.locale != null && this.locale!!.isO3Language != newLocale.isO3Language) {
            Timber.d("[Main-Locale] %s -> %s", this.locale, newLocale)

            // Re-apply locale.
            applyLocale(this.locale!!)

            // Looks up navigationTitleIds with currentPosition, so this needs the subclass's
            // position to be a valid table index.
            val title = getString(navigationTitleIds[currentPosition])
            setToolbarTitle(title)
        }
        this.locale = newLocale
    }

    override fun onStop() {
        super.onStop()
        // Pairs with registerEventListeners in onStart, so bus events reach only a started
        // activity.
        bus.unregister(this)
    }


    fun closeNavDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * Populates drawer items. Positions index the title and icon tables.
     */
    protected fun populateDrawerItems() {
        // The argument is the item id, which indexes both tables and matches a navigateToPosition
        // branch. With features switched off, the row order no longer equals the id, for example
        // photos (6) becomes row 3.
        drawerAdapter.addItem(createDrawerItem(0))
        drawerAdapter.addItem(createDrawerItem(1))
        drawerAdapter.addItem(createDrawerItem(2))
        if (featureSupport.isTransfersSupported()) {
            drawerAdapter.addItem(createDrawerItem(3))
        }
        if (featureSupport.isCollectionsSupported()) {
            drawerAdapter.addItem(createDrawerItem(4))
        }
        if (featureSupport.isContactsSupported())  {
            drawerAdapter.addItem(createDrawerItem(5))
        }
        drawerAdapter.addItem(createDrawerItem(6))
        drawerAdapter.addItem(createDrawerItem(7))
        drawerAdapter.addItem(createDrawerItem(8))
        drawerAdapter.addItem(createDrawerItem(9))
        drawerAdapter.addItem(createDrawerItem(10))
        // Added between trash and logout with no title, icon or id arguments.
        drawerAdapter.addItem(DrawerItem())
        drawerAdapter.addItem(createDrawerItem(11))
    }

    protected fun createDrawerItem(id: Int): DrawerItem {
        val displayLogoInDrawer = resources.getBoolean(R.bool.display_logo_in_drawer)
        // Only the header row can lose its icon. For example, id 0 with display_logo_in_drawer
        // false gives DrawerItem(header title, -1, 0).
        val iconId = if (id == 0 && !displayLogoInDrawer) -1 else navigationIconIds[id]
        return DrawerItem(navigationTitleIds[id], iconId, id)
    }

    private fun getNavTitle(): CharSequence {
        // The logout position shows the bold login-button text; every other position shows its
        // bold table title.
        return if (currentPosition != 11) {
            getNavSpannableTitle()
        } else {
            SpanUtils.bold(getString(R.string.login_screen__login_button))
        }
    }

    protected fun getNavSpannableTitle(): SpannableString {
        val title = getString(navigationTitleIds[currentPosition])
        return SpannableString(SpanUtils.bold(title))
    }

    /**
     * The default title is computed at call time from currentPosition. Both onCreateDrawer and
     * onPostCreate rely on this default.
     */
    fun setupActionBar(title: CharSequence = getNavTitle()) {
        setSupportActionBar(toolbar)
        setupToolbar(title)
        setupDrawer()
    }

    private fun handleNavigateIntent(intent: Intent?) {
        if (intent == null) return

        val extras = intent.extras
        if (extras != null) {
            // A missing extra reads as -1 and does nothing. Any value of 0 or more posts a reset
            // to row 0, followed by re-marking currentPosition.
            val position = extras.getInt("activity_navigate", -1)
            if (position >= 0) {
                handler.post{
                    drawerAdapter.setSelectedPosition(0)
                    updateDrawerAdapterPosition()
                }
            }
        }
    }

    private fun updateDrawerAdapterPosition() {
        // Always runs on the UI thread, so navigation code may call it from any thread.
        runOnUiThread({ drawerAdapter.setSelectedPosition(currentPosition) })
    }

    protected fun selectDrawerItem(position: Int) {
        // With the drawer open, it is closed first and navigation is posted 250 ms later on the
        // handler. With it closed, navigation is immediate.
        if (drawerLayout.isDrawerOpen(navigationDrawer)) {
            drawerLayout.closeDrawer(navigationDrawer)
            handler.postDelayed({ navigateToPosition(position) }, 250)
        } else {
            navigateToPosition(position)
        }
    }

    private fun navigateToPosition(position: Int) {
        // Choosing the current screen only closes the drawer.
        if (currentPosition == position) {
            closeNavDrawer()
            return
        }

        if (position == 2 || position == 1) {
            // Backup (1) and restore (2) stay unreachable while a transfer task is running. Task 2
            // shows the restore-in-progress message and task 1 the backup one.
            if (transferTaskStatusModel.getTask() == 2) {
                val message = getString(R.string.generic_messages__restore_progress)
                showSnackBarMessage(message)
                return
            } else if (transferTaskStatusModel.getTask() == 1) {
                val message = getString(R.string.generic_messages__backup_progress)
                showSnackBarMessage(message)
                return
            }
        }

        when (position) {
            11 -> {
                Timber.d("User pressed logout")
                // LogoutEvent is posted before the login screen starts. CLEAR_TASK with NEW_TASK
                // removes every activity of the task, this one included.
                bus.post(LogoutEvent())
                val intent = Intent(this, LoginActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            0 -> {
                // Position 0 needs a parent declared for this activity; otherwise failUnexpected
                // is called.
                val up = NavUtils.getParentActivityIntent(this) ?: failUnexpected("couldn't get parent activity intent")
                if (NavUtils.shouldUpRecreateTask(this, up)) {
                    // This activity is NOT part of this app's task, so go to the dashboard instead.
                    val intent = Intent(this, DashboardActivity::class.java)
                    startActivityAndFinish(intent)
                } else {
                    // This activity is part of this app's task, so simply
                    // navigate up to the logical parent activity.
                    NavUtils.navigateUpTo(this, up)
                }
            }
            1 -> startActivityAndFinish(Intent(this, DeviceBackupActivity::class.java))
            2 -> startActivityAndFinish(Intent(this, RestoreActivity::class.java))
            3 -> startActivityAndFinish(Intent(this, QueueActivity::class.java))
            4 -> startActivityAndFinish(Intent(this, CollectionsActivity::class.java))
            5 -> startActivityAndFinish(Intent(this, SavedContactsActivity::class.java))
            6 -> startActivityAndFinish(Intent(this, PhotoGridActivity::class.java))
            7 -> startActivityAndFinish(Intent(this, VideoGridActivity::class.java))
            8 -> startActivityAndFinish(Intent(this, MusicGridActivity::class.java))
            9 -> startActivityAndFinish(Intent(this, DocumentGridActivity::class.java))
            10 -> startActivityAndFinish(Intent(this, TrashActivity::class.java))
        }

        // Re-marks this screen's row after the switch; the dataset refresh is run on the UI
        // thread.
        updateDrawerAdapterPosition()
        runOnUiThread { drawerAdapter.notifyDataSetChanged() }
    }

    /**
     * Order matters: items are added before the toggle exists, and syncState runs last so the
     * toolbar icon matches the drawer's current state.
     */
    private fun initDrawer() {
        populateDrawerItems()

        drawerAdapter.setOnDrawerItemClickListener(this)

        drawerToggle = ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_menu__drawer_open, R.string.navigation_menu__drawer_close)
        // Set the drawer toggle as the DrawerListener
        drawerLayout.addDrawerListener(drawerToggle!!)

        navigationDrawer.adapter = drawerAdapter

        drawerToggle!!.syncState()
    }

    /**
     * Shows the loading dialog on the UI thread unless the confirm dialog is visible.
     */
    fun ensureLoadingDialog() {
        // No loading dialog is put over a visible sync confirmation.
        if (confirmDialog != null && confirmDialog!!.isVisible) return

        // On the main thread the dialog is shown at once; from another thread it is posted with
        // runOnUiThread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showLoadingDialog(this)
        } else {
            runOnUiThread { this@BaseNavigationActivity.showLoadingDialog(this@BaseNavigationActivity) }
        }
    }

    protected fun showSnackBar(resId: Int, message: String? = null) {
        // With a message, it is used as the format argument of resId's string; without one, the
        // plain string is shown.
        val text = if (message == null) getString(resId) else getString(resId, message)
        SnackBarHelper.showSnackBarWithDuration(toolbar, text, Snackbar.LENGTH_SHORT)
    }

    protected fun showSnackBarMessage(message: String) {
        // Anchored to the drawer list rather than the toolbar, and posted to the UI thread because
        // navigation may call it off the main thread.
        runOnUiThread { SnackBarHelper.showSnackBarWithDuration(navigationDrawer, message, Snackbar.LENGTH_SHORT) }
    }

    protected fun startActivityAndFinish(intent: Intent) {
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        // The dashboard stays in the back stack; every other screen finishes when it opens another
        // one.
        if (this !is DashboardActivity) finish()
    }

    private fun showLoadingDialog(context: Context) {
        val message = getString(R.string.dashboard_screen__loading_content)
        // Only one loading dialog exists at a time; dismissDialog clears the field so the next
        // call creates a new one.
        if (dialog == null) dialog = DialogUtils.showProgressDialog(context, message, false)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    protected fun promptLaunchApp(defaultSmsApp: String) {
        val packageManager = applicationContext.packageManager
        val appInfo = packageManager.getApplicationInfo(defaultSmsApp, PackageManager.GET_META_DATA)
        val appLabel = packageManager.getApplicationLabel(appInfo) as String

        MaterialDialog.Builder(this)
                .title(R.string.sms_restore__restore_default_sms_app_title)
                .content(R.string.sms_restore__restore_default_sms_app_content, appLabel)
                .positiveText(android.R.string.ok)
                .onPositive { dialog, which ->
                    val launchAppIntent = this@BaseNavigationActivity.packageManager
                            .getLaunchIntentForPackage(defaultSmsApp)
                    if (launchAppIntent != null) {
                        startActivity(launchAppIntent)
                    }
                }
                .show()
    }

    private fun restoreDefaultSmsApp(event: RestoreDefaultSmsApplicationEvent) {
        try {
            // Below SDK 19 nothing happens. Any exception on these paths is logged and swallowed.
            if (Build.VERSION.SDK_INT >= 19) { // Build.VERSION_CODES.KITKAT
                // From Android 10 the intent no longer hands the role to another app: the user is asked there too.
                if (Build.VERSION.SDK_INT >= 29 || android.os.Build.MANUFACTURER.equals("huawei", ignoreCase = true)) {
                    promptLaunchApp(event.defaultSmsApp)
                    return
                }
                val intent = Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT)
                intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, event.defaultSmsApp)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        } catch (e: Exception) {
            Timber.w(e, "While attempting to restore default sms")
        }
    }

    companion object {

        /**
         * Both tables are indexed by drawer id 0 to 11, matching the navigateToPosition branches.
         * Titles hold one extra entry at index 12.
         */
        private val navigationTitleIds = intArrayOf(R.string.navigation_menu__header, R.string.navigation_menu__backup, R.string.navigation_menu__restore, R.string.navigation_menu__transfers, R.string.navigation_menu__collections, R.string.navigation_menu__contacts, R.string.navigation_menu__photos, R.string.navigation_menu__videos, R.string.navigation_menu__music, R.string.navigation_menu__files, R.string.navigation_menu__trash, R.string.navigation_menu__logout, R.string.navigation_menu__setup)
        private val navigationIconIds = intArrayOf(R.drawable.drawer_logo, R.drawable.ic_storage_black_24dp, R.drawable.ic_restore_black_24dp, R.drawable.ic_sync_black_24dp, R.drawable.ic_collections_black_24dp, R.drawable.ic_person_black_24dp, R.drawable.ic_photo_black_24dp, R.drawable.ic_video_black_24dp, R.drawable.ic_music_black_24dp, R.drawable.ic_file_black_24dp, R.drawable.ic_delete_black_24dp, R.drawable.ic_clear_black_24dp)

        /**
         * Navigates up to the parent of [currentActivity], or to the parent declared for [fallback]
         * when the activity declares none. Goes back if no parent is found.
         *
         * @param currentActivity usually just "this"
         * @param fallback activity whose declared parent is used when [currentActivity] has none.
         */
        fun navigateUp(currentActivity: Activity, fallback: Class<out Activity>?) {
            // Tries this activity's declared parent first, then the fallback's declared parent. A
            // NameNotFoundException from the fallback lookup is printed and leaves newIntent null.
            val upIntent = NavUtils.getParentActivityIntent(currentActivity)
            var newIntent = upIntent
            if (upIntent == null && fallback != null) {
                try {
                    newIntent = NavUtils.getParentActivityIntent(currentActivity, fallback)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }

            }
            // With no parent found, the activity falls back to its normal back behavior. When a
            // new task is needed, the stack is built from the parent intent alone.
            if (newIntent == null) {
                currentActivity.onBackPressed()
            } else if (NavUtils.shouldUpRecreateTask(currentActivity, newIntent)) {
                // This activity is NOT part of this app's task, so create a new task
                // when navigating up, with a synthesized back stack.
                TaskStackBuilder.create(currentActivity).addNextIntent(newIntent).startActivities()
            } else {
                // This activity is part of this app's task, so simply
                // navigate up to the logical parent activity.
                NavUtils.navigateUpTo(currentActivity, newIntent)
            }
        }
    }

    /**
     * Drawer position of this screen; see currentPosition.
     */
    open fun getCurrentPosition(): Int = -1

    /**
     * Explicit Java-style accessor for the toolbar, possible because the property's getter was
     * renamed on the JVM.
     */
    fun getToolbar(): Toolbar = toolbar

    /**
     * Explicit setter kept next to the renamed property setter menuValue.
     */
    fun setMenu(menu: Menu?) {
        this.menu = menu
    }

    /**
     * Sets up the toolbar and the navigation drawer with the screen's title.
     */
    protected fun onCreateDrawer() = setupActionBar()

    /**
     * Same as onCreateDrawer: both call setupActionBar with the default title.
     */
    protected fun setupNavigation() = setupActionBar()

    /**
     * Shows the loading dialog unless the sync confirmation is visible.
     */
    fun showLoadingDialogFor() = ensureLoadingDialog()

    /**
     * Shows the loading dialog with no check on confirmDialog and no thread switch, unlike
     * ensureLoadingDialog.
     */
    protected fun showLoadingDialog() = showLoadingDialog(this)

    /**
     * Lets subclasses re-check the intent the activity currently holds for a drawer selection
     * extra.
     */
    protected fun handleNavigateIntent() = handleNavigateIntent(intent)
}
