/*
 * Runs the device backup screen, where the user picks categories and starts a backup. Position 0
 * is contacts, 1 photos, 2 videos, 3 music, 4 documents and 5 messages. onCreate opens the
 * Toothpick scopes, binds views and injects the adapter and presenter, then attaches itself as the
 * presenter's view and starts a content read. The presenter calls back through DeviceBackupView
 * methods such as showModel, setScanRunning and showMissingPermissions. Adapter clicks and checks
 * either go to the presenter or open a picker. Picker, messages and permission results come back
 * through onActivityResult and onRequestPermissionsResult.
 */
package net.landevan.cloud.ui.backup

import timber.log.Timber

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.afollestad.materialdialogs.MaterialDialog
import java.util.Locale
import javax.inject.Inject
import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import net.landevan.cloud.R
import net.landevan.cloud.ui.backup.documents.DocumentSelectActivity
import net.landevan.cloud.ui.backup.music.MusicSelectActivity
import net.landevan.cloud.ui.backup.photo.PhotoSelectActivity
import net.landevan.cloud.ui.backup.sms.SmsBackupActivity
import net.landevan.cloud.ui.backup.video.VideoSelectActivity
import net.landevan.cloud.ui.base.BaseNavigationActivity
import net.landevan.cloud.ui.dialogs.ConfirmDialogFragment
import net.landevan.cloud.ui.dialogs.confirmDialog
import net.landevan.cloud.utils.DialogUtils
import net.landevan.cloud.utils.PermissionCheck
import net.landevan.libcommon.checks.failUnexpected
import net.landevan.libpersonal.features.dash.ReloadDashEvent
import net.landevan.libpersonal.monitorservice.StartContentScanEvent
import toothpick.Toothpick

class DeviceBackupActivity : BaseNavigationActivity(), DeviceBackupAdapter.OnItemSelectedListener, DeviceBackupView, DeviceBackupAdapter.OnItemCheckedListener {
    /**
     * Toothpick scope annotation whose class object is used as PRESENTER_SCOPE, the scope that
     * sits between the application and this activity.
     */
    @Scope
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Presenter

    /**
     * Set by Toothpick.inject in onCreate, so reading either field earlier throws an
     * uninitialized-property error.
     */
    @Inject internal lateinit var adapter: DeviceBackupAdapter
    @Inject internal lateinit var presenter: DeviceBackupPresenter

    @BindView(R.id.device_backup__content_recycler) internal lateinit var recyclerView: RecyclerView
    @BindView(R.id.device_backup__empty_label) internal lateinit var emptyText: TextView
    @BindView(R.id.device_backup__confirm_button) internal lateinit var backupFab: FloatingActionButton
    @BindView(R.id.device_backup__swipe_refresh_layout) internal lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.device_backup__empty_group) internal lateinit var emptyGroup: Group
    @BindView(R.id.device_backup__loading_progress) internal lateinit var loadingProgress: ProgressBar
    @BindView(R.id.device_backup__content_scan_warning) internal lateinit var contentScanWarning: LinearLayout
    @BindView(R.id.device_backup__content_scan_warning_text) internal lateinit var warning: TextView
    @BindView(R.id.device_backup__info_header) internal lateinit var infoText: TextView
    /**
     * This activity's own scope, a child of the presenter scope. onDestroy closes it every time.
     */
    private lateinit var scope: toothpick.Scope
    /**
     * Each call to showProgress(Int) replaces this dialog. hideBackupDialog and onDestroy dismiss
     * it.
     */
    private var progressDialog: MaterialDialog? = null

    /**
     * BaseNavigationActivity takes this value as the position of this screen.
     */
    override fun getCurrentPosition(): Int
        = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        // DeviceBackupModule goes into the presenter scope before the chain below it opens, so the
        // activity scope can resolve the presenter through its parent.
        Toothpick.openScopes(PRESENTER_SCOPE).installModules(DeviceBackupModule())
        // The scopes open as application, then presenter, then this activity, so a lookup in scope
        // falls back to the parent scopes.
        scope = Toothpick.openScopes(application, PRESENTER_SCOPE, this)
        scope.installModules(toothpick.smoothie.module.SmoothieActivityModule(this))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity__device_backup)
        // Views are bound before injection and listener setup, because the lateinit view fields
        // throw if they are touched first.
        ButterKnife.bind(this)
        Toothpick.inject(this, scope)
        setConfirmDialog()
        // The view is attached before readContent below, so the presenter can already call back
        // while the first scan starts.
        presenter.attachView(this)

        swipeRefreshLayout.setOnRefreshListener {
            readContent()
        }

        // Only this first read passes false to setScanEnabled. Reads from a refresh, a locale
        // change or a granted permission pass true.
        readContent(false)
        recyclerView.layoutManager = LinearLayoutManager(baseContext)
        // A change duration of zero makes rebound rows update at once, without the cross-fade.
        recyclerView.itemAnimator?.changeDuration = 0L
        adapter.setOnItemSelectedListener(this)
        adapter.setOnItemCheckedListener(this)

        // Restores the positions that onSaveInstanceState stored under the same key. With no
        // bundle or no key the array is empty and nothing is restored.
        val intArray = savedInstanceState?.getIntArray("cloud.selection_key") ?: intArrayOf()
        if (intArray.isNotEmpty()) {
            adapter.selectPositions(intArray)
        }
    }

    override fun onDestroy() {
        // The view and the dialog are dropped on every destroy. The presenter scope closes only
        // when the activity is finishing, so on recreation only the activity scope closes and the
        // presenter scope stays open.
        presenter.detachView()
        progressDialog?.dismiss()
        progressDialog = null
        if (isFinishing) {
            presenter.selectAll()
            Toothpick.closeScope(PRESENTER_SCOPE)
        }
        Toothpick.closeScope(this)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from a picker or the settings screen.
        presenter.refresh()
    }

    override fun applyLocale(locale: Locale) {
        // A locale change re-reads the content and resets the warning text so the shown strings
        // follow the new locale.
        readContent()
        warning.setText(R.string.backup_screen__content_scan)
    }

    override fun onResume() {
        super.onResume()
        infoText.setText(R.string.backup_screen__select_categories)
    }

    override fun onContactsChecked(userAction: (Boolean) -> Unit) {
        // A check on the contacts row is always accepted, and nothing is sent to the presenter.
        userAction(true)
    }

    override fun onMessagesChecked(checked: Boolean, userAction: (Boolean) -> Unit) {
        // Messages (category 5) are applied at once, with no confirmation dialog, unlike
        // categories 1 to 4 in onItemChecked.
        presenter.setCategorySelected(5, checked)
        userAction(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the adapter's selection so onCreate can restore it after recreation.
        outState.putIntArray("cloud.selection_key", adapter.getSelectedPositions())
        super.onSaveInstanceState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_refresh) {
            // The spinner is turned on here by hand, because this refresh does not come from a
            // swipe gesture.
            swipeRefreshLayout.isRefreshing = true
            readContent()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun clearSelectionView() {
        // Turns the refresh indicator on only if it is not already showing, then asks the
        // presenter to enable scanning again.
        if (!swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = true
        }
        presenter.setScanEnabled(this, true)
    }

    override fun showModel(model: DeviceBackupModel) {
        adapter.setModel(model)
    }

    @OnClick(R.id.device_backup__confirm_button)
    internal fun onBackupButtonPressed() {
        // With nothing selected a dialog appears. Positive posts a no-refresh dash reload event
        // and stays on this screen. Negative switches to drawer item 0 and finishes. The "confirm"
        // tag is the one setConfirmDialog searches for after recreation.
        if (!adapter.hasAnySelected()) {
            ConfirmDialogFragment.builder()
                .message(getString(R.string.content_selection__no_selection))
                .onPositive({ dialog, _ ->
                    bus.post(ReloadDashEvent.noRefreshEvent())
                    dialog.dismiss()
                })
                .onNegative({ dialog, _ ->
                    dialog.dismiss()
                    selectDrawerItem(0)
                    finish()
                })
                .build()
                .show(supportFragmentManager, "confirm")
            return
        }
        // Only rows 0 (contacts) and 5 (messages) are passed on as flags. The presenter already
        // holds the selected media IDs from the pickers.
        showProgress(R.string.upload_messages__preparing_backup)
        val backupHasContacts = adapter.isSelected(0)
        val backupHasMessages = adapter.isSelected(5)
        presenter.setBackupOptions(backupHasContacts, backupHasMessages)
    }

    override fun setScanRunning(complete: Boolean) {
        Timber.d("loading complete $complete")

        // The layout animation is set only while no adapter is attached, so rows slide in on the
        // first load only and not on later rescans.
        if (recyclerView.adapter == null) {
            val controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom)
            recyclerView.layoutAnimation = controller
        }

        recyclerView.adapter = adapter
        showList()
        hideBackupDialog()
        // The refresh spinner and the scan warning are cleared only when complete is false. When
        // it is true they stay as they are.
        if (!complete) {
            swipeRefreshLayout.isRefreshing = false
            hideProgress()
        }
        backupFab.show()
        loadingProgress.visibility = View.GONE
    }

    override fun updateMessageCount(count: Long, size: Long) {
        // Row 5, the messages row, gets the new count.
        adapter.updateMessagesSize(5, count)
    }

    override fun hideProgress() {
        contentScanWarning.visibility = View.GONE
    }

    override fun showProgress() {
        contentScanWarning.visibility = View.VISIBLE
    }

    override fun onItemSelected(position: Int) {
        // Positions 1 to 4 open their picker with the presenter's current IDs, and the request
        // code equals the position. onActivityResult uses that code to refresh the same row.
        // Position 5 opens the messages screen. Position 0 does nothing here.
        when (position) {
            1 -> this.startPickerActivity(presenter.selectedPhotoIds, 1, PhotoSelectActivity::class.java, "last_photos")
            2 -> this.startPickerActivity(presenter.selectedVideoIds, 2, VideoSelectActivity::class.java, "last_videos")
            3 -> this.startPickerActivity(presenter.selectedMusicIds, 3, MusicSelectActivity::class.java, "last_music")
            4 -> this.startPickerActivity(presenter.selectedDocumentIds, 4, DocumentSelectActivity::class.java, "last_documents")
            5 -> {
                startActivityForResult(Intent(baseContext, SmsBackupActivity::class.java), 5)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }
    }

    override fun showBackupComplete() {
        selectDrawerItem(0)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Timber.d("[PERMISSION RESULT")

        when (requestCode) {
            // Request code 17 comes from showMissingPermissions. The selection is cleared first.
            // Content is read only if every runtime permission was granted and all-files access is
            // held. Otherwise checkAllFilesAccess may open the settings screen, which answers with
            // code 193.
            17 -> {
                presenter.deselectAll()
                if (PermissionCheck.areAllGranted(permissions, grantResults) && checkAllFilesAccess()) {
                    readContent()
                } else {
                    showPermissionMissing()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Code 193 comes from the settings screen opened in checkAllFilesAccess. Its result
            // code is ignored, and access is checked again directly. The return keeps it out of
            // the picker handling below.
            193 -> {
                if (PermissionCheck.isAllFilesAccessGranted()) {
                    readContent()
                } else {
                    showPermissionMissing()
                }
                return
            }
        }

        // A cancelled or failed picker leaves the selection unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            1 -> adapter.refreshSelection(1)
            2 -> adapter.refreshSelection(2)
            3 -> adapter.refreshSelection(3)
            4 -> adapter.refreshSelection(4)
            // Only an OK result from the messages screen starts the backup.
            5 -> presenter.startBackup()
        }
    }

    override fun showMissingPermissions(missingBackupPermissions: Array<String>) {
        // With no runtime permissions missing, control goes straight to the all-files access
        // check.
        if (missingBackupPermissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, missingBackupPermissions, 17)
        } else {
            checkAllFilesAccess()
        }
        hideBackupDialog()
    }

    override fun hideBackupDialog() {
        progressDialog?.dismiss()
    }

    /**
     * Unchecking is applied at once. Checking asks for confirmation first. userAction receives the
     * user's answer, so the caller can keep or undo the check.
     */
    override fun onItemChecked(category: Int, all: String, checked: Boolean, userAction: (Boolean) -> Unit) {
        if (!checked) {
            presenter.setCategorySelected(category, false)
        } else {
            confirmDialog {
                message(formatSelectAllMessage(category, all))
                onNegative {
                    presenter.setCategorySelected(category, false)
                    userAction(false)
                }
                onPositive {
                    presenter.setCategorySelected(category, true)
                    userAction(true)
                }
            }.showDialog()
        }
    }

    private fun formatSelectAllMessage(category: Int, all: String): String {
        // Only categories 1 to 4 have a select-all message. Any other category fails through
        // failUnexpected. The result is the category string, a line break, a blank line, and then
        // all.
        val messageRes = when (category) {
            1 -> R.string.backup_screen__select_all_photos
            2 -> R.string.backup_screen__select_all_videos
            3 -> R.string.backup_screen__select_all_music
            4 -> R.string.backup_screen__select_all_documents
            else -> failUnexpected("invalid position")
        }
        return "${getString(messageRes)}\r\n\n$all"
    }

    override fun showEmptyMessage(messageRes: Int) {
        // The list and the empty message are never shown together. showList reverses these steps.
        swipeRefreshLayout.visibility = View.GONE
        emptyText.setText(messageRes)
        emptyGroup.visibility = View.VISIBLE
    }

    internal fun readContent(enabled: Boolean = true) {
        // Opens the blocking progress dialog and the scan warning banner together. setScanRunning
        // dismisses the dialog through hideBackupDialog.
        showProgress(R.string.backup_screen__reading_content)
        presenter.setScanEnabled(baseContext, enabled)
        bus.post(StartContentScanEvent())
        showProgress()
    }

    @SuppressLint("InlinedApi")
    internal fun checkAllFilesAccess(): Boolean {
        // Returns true only if access is already granted. Otherwise it opens the system settings
        // screen with request code 193 and returns false, and onActivityResult handles what comes
        // back.
        if (!PermissionCheck.isAllFilesAccessGranted()) {
            val uri = Uri.parse("package:com.example.cloudbackup")
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri)
            startActivityForResult(intent, 193)
            return false
        }
        return true
    }

    override fun showList() {
        emptyGroup.visibility = View.GONE
        swipeRefreshLayout.visibility = View.VISIBLE
    }

    internal fun showPermissionMissing() {
        // Hides the spinner and the backup button, so no backup can start until a later read
        // succeeds.
        loadingProgress.visibility = View.GONE
        backupFab.visibility = View.GONE
        showEmptyMessage(R.string.generic_messages__missing_permissions)
    }

    internal fun showProgress(messageRes: Int) {
        // The message text is followed by three dots, for example "Reading content" becomes
        // "Reading content...".
        val format = "${getString(messageRes)}..."
        progressDialog = DialogUtils.showProgressDialog(this, format, false)
    }

    internal fun startPickerActivity(ids: List<Long>, requestCode: Int, activityClass: Class<*>, extraKey: String) {
        val intent = Intent(this, activityClass)
        // An ArrayList is passed to the intent as it is. Any other List type is replaced by an
        // empty list, so the picker then starts with no preselected IDs.
        val list = ids as? ArrayList<Long> ?: arrayListOf()
        intent.putExtra(extraKey, list)
        startActivityForResult(intent, requestCode)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * A confirm dialog that the fragment manager brought back after recreation has lost its
     * handlers, so it is dismissed rather than left with buttons that do nothing.
     */
    private fun setConfirmDialog() {
        (supportFragmentManager.findFragmentByTag("confirm") as? ConfirmDialogFragment)?.dismiss()
    }

    companion object {
        /**
         * Class key for the presenter scope. onCreate opens it, and onDestroy closes it only when
         * the activity is finishing.
         */
        val PRESENTER_SCOPE: Class<*> = Presenter::class.java
    }
}
