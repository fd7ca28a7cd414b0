/*
 * Lists the devices that backups can be restored from, and opens a restore screen for the device
 * the user picks. onCreate chains Toothpick scopes (application, then the presenter-level scope,
 * then this activity), injects the presenter and adapter, attaches itself as the presenter's view
 * and asks for devices. The presenter answers through showDevices, showError or setLoading. A pick
 * in the adapter comes back through onDeviceSelected. The presenter-level scope is closed only
 * when the activity is finishing, while the activity's own scope is closed on every destroy.
 */
package net.landevan.cloud.ui.restore

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import java.util.Locale
import javax.inject.Inject
import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import toothpick.Toothpick
import timber.log.Timber
import net.landevan.cloud.R
import net.landevan.cloud.ui.base.BaseNavigationActivity
import net.landevan.cloud.ui.restore.device.DeviceRestoreActivity
import net.landevan.cloud.utils.PermissionCheck
import net.landevan.libapi.responses.model.devices.Device

class RestoreActivity : BaseNavigationActivity(), RestoreView, RestoreAdapter.OnRestoreEntrySelectedListener {

    @BindView(R.id.restore_screen__device_list)
    lateinit var recycler: RecyclerView

    @BindView(R.id.restore_screen__header_info)
    lateinit var infoHeader: TextView

    @BindView(R.id.restore_screen__progress_bar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.restore_screen__empty_group)
    lateinit var emptyGroup: Group

    @BindView(R.id.restore_screen__empty_message)
    lateinit var emptyMessageText: TextView

    @BindView(R.id.restore_screen__swipe_refresh_layout)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @Inject lateinit var presenter: RestorePresenter

    @Inject lateinit var adapter: RestoreAdapter

    /**
     * Activity-level child scope opened in onCreate; it carries the SmoothieActivityModule
     * bindings and is used for injection.
     */
    lateinit var scope: toothpick.Scope


    /**
     * Applying a locale triggers a fresh device load from the presenter rather than changing any
     * text here.
     */
    override fun applyLocale(locale: Locale) {
        presenter.loadDevices()
    }

    /**
     * Only the finished state does anything: false stops the pull-to-refresh spinner and hides the
     * progress bar, while true leaves the views as they are.
     */
    override fun setLoading(loading: Boolean) {
        if (!loading) {
            swipeRefreshLayout.isRefreshing = false
            progressBar.visibility = View.GONE
        }
    }

    override fun showDevices(devices: List<Device>) {
        setLoading(false)
        emptyGroup.visibility = View.GONE
        infoHeader.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        // The layout animation is set only when the list held no rows before, so the slide-in
        // plays on the first fill and not on refreshes of a filled list.
        if (adapter.itemCount == 0) {
            val controller = android.view.animation.AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom)
            recycler.layoutAnimation = controller
        }
        adapter.replaceDevices(devices)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter-level scope is opened and given RestoreModule first; openScopes then
        // places it between the application scope and this activity's new scope.
        Toothpick.openScope(PRESENTER_SCOPE).installModules(RestoreModule())
        scope = Toothpick.openScopes(application, PRESENTER_SCOPE, this)
        scope.installModules(toothpick.smoothie.module.SmoothieActivityModule(this))

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity__restore)
        ButterKnife.bind(this)
        // Injection happens after view binding and before attachView and the adapter wiring below,
        // which need presenter and adapter to be set.
        Toothpick.inject(this, scope)
        showLoadingDialogFor()

        presenter.attachView(this)

        recycler.layoutManager = LinearLayoutManager(baseContext)
        recycler.adapter = adapter
        adapter.setSelectionListener(this)

        infoHeader.setText(R.string.restore_screen__select_device)

        // Pull-to-refresh, the refresh menu action and this first call all go through the same
        // loadDevices.
        swipeRefreshLayout.setOnRefreshListener { presenter.loadDevices() }
        presenter.loadDevices()
        // Asks for external storage write permission when the check fails; the device load above
        // has already started whatever the answer.
        if (!PermissionCheck.isStorageWriteGranted(this)) {
            Timber.d("No write permission")
            androidx.core.app.ActivityCompat.requestPermissions(this, arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE), 42)
        }
    }

    override fun onDestroy() {
        // The view is detached before the scopes close. The presenter-level scope stays open
        // unless the activity is finishing.
        presenter.detachView()
        if (isFinishing) {
            Toothpick.closeScope(PRESENTER_SCOPE)
        }

        Toothpick.closeScope(this)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false
        // Only the refresh action is handled here; every other item goes to the base class.
        if (item.itemId == R.id.action_refresh) {
            presenter.loadDevices()
            handled = true
        } else {
            handled = super.onOptionsItemSelected(item)
        }
        return handled
    }

    override fun onResume() {
        super.onResume()
        // Resets the header text on every resume.
        infoHeader.setText(R.string.restore_screen__select_device)
    }

    /**
     * Clearing the adapter keeps old rows from showing behind the message. The header becomes
     * INVISIBLE, so it keeps its space. showDevices undoes each of these changes.
     */
    fun showEmptyState(messageRes: Int) {
        emptyMessageText.setText(messageRes)
        emptyGroup.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        adapter.clearDevices()
        infoHeader.visibility = View.INVISIBLE
    }

    /**
     * Every error ends in the empty state. For example, code 5 shows the no-backups message, and
     * an unlisted code such as 1 falls to the generic connection error.
     */
    override fun showError(code: Int) {
        // Map the error code to the message shown in the empty state
        val messageId = when (code) {
            3 -> R.string.generic_messages__no_connection
            4 -> R.string.generic_messages__under_maintenance
            5 -> R.string.restore_screen__no_backups_available
            else -> R.string.generic_messages__connection_error
        }
        showEmptyState(messageId)
    }

    /**
     * Restore entry selection callback.
     * @param device The [Device] to be used for the selected restore entry.
     */
    override fun openDeviceRestore(device: Device) {
        val intent = Intent(baseContext, DeviceRestoreActivity::class.java)
        val extras = Bundle()
        // The name and id travel under the string keys device_name and device_id, so renaming a
        // key changes what the device screen receives.
        extras.putString("device_name", device.friendlyName)
        extras.putString("device_id", device.device)
        intent.putExtras(extras)
        startActivity(intent)
        // Called right after startActivity so the new screen slides in from the right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Fixed value given to the base navigation activity for this screen.
     */
    override fun getCurrentPosition(): Int = 2

    /**
     * The adapter's selection goes straight to openDeviceRestore.
     */
    override fun onDeviceSelected(device: Device) = openDeviceRestore(device)

    companion object {

        // The annotation class serves as the name of the presenter-level scope, shared by onCreate
        // and onDestroy.
        val PRESENTER_SCOPE: Class<*> = Presenter::class.java
    }

    /**
     * Runtime-retained scope annotation whose class names the presenter-level scope.
     */
    @Scope
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Presenter
}
