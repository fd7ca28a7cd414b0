/*
 * Runs the screen for picking backed-up content from one device, or from all devices, and
 * restoring it, as the view for DeviceRestorePresenter. onCreate opens a Toothpick scope chain
 * (application, a presenter scope keyed by the Presenter annotation class, then this activity),
 * injects its collaborators, reads the device extras and asks the presenter to start loading. The
 * presenter calls back through DeviceRestoreView methods such as showModel, showError,
 * requestPermissions and showRestoreSuccess. Adapter callbacks send row taps to selection screens
 * started for result, and onActivityResult turns those results into checked rows or a presenter
 * refresh. The presenter scope outlives a recreated activity and is closed only when the activity
 * finishes.
 */
package net.landevan.cloud.ui.restore.device

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

import javax.inject.Inject
import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

import toothpick.smoothie.module.SmoothieActivityModule

import net.landevan.appcommon.locale.LocaleHelper
import net.landevan.appcommon.text.SpanUtils
import net.landevan.appcommon.ui.SnackBarHelper
import net.landevan.appcommon.ui.base.BaseActivity
import net.landevan.cloud.R
import net.landevan.cloud.ui.dash.DashboardActivity
import net.landevan.cloud.ui.dialogs.ConfirmDialogFragment
import net.landevan.cloud.ui.restore.device.content.OnlineContentSelectionActivity
import net.landevan.cloud.ui.restore.device.sms.SmsRestoreActivity
import net.landevan.cloud.utils.DialogUtils
import net.landevan.cloud.utils.PermissionCheck
import net.landevan.libcommon.analytics.trackActivityScreen
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.checks.failWithMessage
import net.landevan.libpersonal.data.model.DeviceRestoreModel
import net.landevan.cloud.ui.collections.details.a
import net.landevan.cloud.ui.collections.details.b
import net.landevan.cloud.ui.collections.details.c
import net.landevan.cloud.ui.collections.details.d
import net.landevan.cloud.ui.queue.b
import net.landevan.cloud.ui.queue.a
import net.landevan.cloud.ui.queue.d

import toothpick.Toothpick

/**
 * Implements both adapter listener interfaces so that taps and check events on the content rows
 * come back here.
 */
class DeviceRestoreActivity : BaseActivity(), DeviceRestoreView,
	DeviceRestoreAdapter.OnItemSelectedListener, DeviceRestoreAdapter.OnEntryCheckedListener {

	@BindView(R.id.device_restore__empty_text) lateinit var emptyViewText: TextView
	@BindView(R.id.device_restore__content_list) lateinit var contentList: RecyclerView
	@BindView(R.id.device_restore__swipe_refresh_layout) lateinit var swipeRefreshLayout: SwipeRefreshLayout
	@BindView(R.id.device_restore__empty_view_group) lateinit var emptyViewGroup: Group
	@BindView(R.id.device_restore__loading_group) lateinit var progressGroup: Group
	@BindView(R.id.device_restore__progress_message) lateinit var progressMessage: TextView
	@BindView(R.id.device_restore__confirm_button) lateinit var restoreButton: FloatingActionButton
	@BindView(R.id.device_restore__toolbar) lateinit var toolbar: Toolbar
	@BindView(R.id.device_restore__header_text) lateinit var headerText: TextView

	@Inject internal lateinit var presenter: DeviceRestorePresenter
	@Inject internal lateinit var deviceRestoreAdapter: DeviceRestoreAdapter
	@Inject internal lateinit var bus: RxBus
	@Inject internal lateinit var handler: Handler

	/**
	 * Kept so it can be dismissed by showRestoreSuccess, showError, requestPermissions or
	 * onDestroy; it stays null until showRestoreStart runs.
	 */
	private var progressDialog: MaterialDialog? = null
	/**
	 * Both fields are set in readIntentExtras. deviceId is also compared with the all-devices key
	 * to choose the load call and whether a device filter is sent.
	 */
	private var deviceName = ""
	private var deviceId = ""

	/**
	 * Activity-level scope opened in onCreate; onDestroy closes it through
	 * Toothpick.closeScope(this).
	 */
	private lateinit var scope: toothpick.Scope

	/**
	 * The positive button asks the presenter for the default SMS role and the negative one turns
	 * restore off; the dialog is shown 300 ms later, posted on the injected handler.
	 */
	override fun showDefaultSmsPrompt() {
		ConfirmDialogFragment.Builder()
			.withMessage(getString(R.string.sms_restore__permission_information_message))
			.withPositive { _, _ -> presenter.requestDefaultSms() }
			.withNegative { _, _ -> presenter.setRestoreEnabled(false) }
			.build()
			.run { handler.postDelayed({ show(supportFragmentManager, "sms") }, 300) }
	}

	/*
	 * Shows a progress dialog and instructs the presenter to start the restore process.
	 */
	override fun showRestoreStart() {
		// A restore needs at least one checked row; otherwise a short snackbar appears and nothing
		// starts.
		if (!deviceRestoreAdapter.hasCheckedItems()) {
			showSnackBar(R.string.content_selection__no_selection)
			return
		}

		// Not cancellable, so it stays up until a success, error, permission request or destroy
		// dismisses it.
		progressDialog = DialogUtils.showProgressDialog(this,
			getString(R.string.progress_dialog__preparing), cancellable = false)

		// Passes the adapter's checked state for entries 0 and 5 as the two arguments.
		presenter.restore(deviceRestoreAdapter.isChecked(0),
			deviceRestoreAdapter.isChecked(5))
	}

	/**
	 * Maps content types 1–4 to a restore mode of the same value and a matching "select all"
	 * title; any other type goes to failWithMessage. Without onCancelled the mode and the check
	 * are applied at once; with it, the user must confirm first.
	 */
	@SuppressLint("SwitchIntDef")
	override fun onContentChecked(@ContentType type: Int, contentDescription: String?,
	                              onCancelled: (() -> Unit)?) {
		val multiSelectMode: Int
		@StringRes val contentDescriptionRes: Int

		when (type) {
			1 -> {
				multiSelectMode = 1
				contentDescriptionRes = R.string.restore_screen__select_all_photo
			}

			2 -> {
				multiSelectMode = 2
				contentDescriptionRes = R.string.restore_screen__select_all_videos
			}

			3 -> {
				multiSelectMode = 3
				contentDescriptionRes = R.string.restore_screen__select_all_music
			}

			4 -> {
				multiSelectMode = 4
				contentDescriptionRes = R.string.restore_screen__select_all_documents
			}

			else -> failWithMessage("$type is not valid in this context")
		}

		// Example: type 2 with description "abc" gives the videos title, a blank line, then "abc";
		// a null description leaves the title followed by two newlines.
		val confirmDialogMessage = formatMessageWithTitle(contentDescription ?: "",
			contentDescriptionRes)

		if (onCancelled == null) {
			presenter.setRestoreMode(multiSelectMode)
			deviceRestoreAdapter.updateChecked(type)
			return
		}

		// The positive button asks the presenter to select the whole device for this mode; the
		// negative one runs onCancelled and still sets the mode.
		showConfirmationDialog(confirmDialogMessage,
			onPositiveButtonClick = { presenter.selectDevice(multiSelectMode, deviceId) },
			onNegativeButtonClick = { onCancelled(); presenter.setRestoreMode(multiSelectMode) })
	}

	/**
	 * Missing keys become empty strings, and when there are no extras at all both fields are reset
	 * to empty.
	 */
	private fun readIntentExtras() {
		intent?.extras
			?.run {
				deviceName = getString("device_name", "")
				deviceId = getString("device_id", "")
			}
			?: run {
				deviceName = ""
				deviceId = ""
			}
	}

	/**
	 * onStart reads progressGroup's visibility to decide whether to reload, so this state counts
	 * as still loading.
	 */
	private fun showLoadingState() {
		contentList.visibility = View.GONE
		emptyViewGroup.visibility = View.INVISIBLE
		progressGroup.visibility = View.VISIBLE
		progressMessage.text = getString(R.string.restore_screen__reading_content, deviceName)
		restoreButton.hide()
	}

	/**
	 * Request code 5 returns to onActivityResult, which refreshes the presenter.
	 */
	private fun openSmsRestore() {
		Intent(this, SmsRestoreActivity::class.java).run {
			startActivityForResult(this, 5)
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
		}
	}

	/**
	 * Hides the whole swipe layout as well as the button, so pull-to-refresh cannot be used from
	 * the empty state.
	 */
	private fun showEmptyMessage(@StringRes resId: Int) {
		restoreButton.hide()
		swipeRefreshLayout.visibility = View.GONE
		emptyViewText.setText(resId)
		emptyViewGroup.visibility = View.VISIBLE
	}

	/**
	 * Dismisses the preparing dialog before opening the dashboard; finish is not called here.
	 */
	override fun showRestoreSuccess() {
		progressDialog?.dismiss()
		Intent(this, DashboardActivity::class.java).run {
			startActivity(this)
			overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left)
		}
	}

	override fun setLoading(loading: Boolean) {
		deviceRestoreAdapter.setItemChecked(5, loading)
	}

	/**
	 * Undoes showLoadingState and stops any pull-to-refresh spinner before the adapter gets the
	 * model.
	 */
	override fun showModel(model: DeviceRestoreModel) {
		contentList.visibility = View.VISIBLE
		progressGroup.visibility = View.INVISIBLE
		restoreButton.show()
		swipeRefreshLayout.isRefreshing = false
		deviceRestoreAdapter.updateModel(model)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (resultCode == RESULT_OK) {
			// Request codes 1-4 come from the content selection screens, 5 from the SMS restore
			when (requestCode) {
				1 -> deviceRestoreAdapter.updateChecked(1)
				2 -> deviceRestoreAdapter.updateChecked(2)
				3 -> deviceRestoreAdapter.updateChecked(3)
				4 -> deviceRestoreAdapter.updateChecked(4)
				5 -> presenter.refresh()
			}
		}

		// Reached for every result, including non-OK ones, so a cancelled selection leaves the
		// adapter unchanged.
		super.onActivityResult(requestCode, resultCode, data)
	}

	/**
	 * Sets restore mode 9 on the presenter before finishing; because the activity is finishing,
	 * onDestroy also closes the presenter scope.
	 */
	override fun onBackPressed() {
		presenter.setRestoreMode(9)
		finish()
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
	}

	@OnClick(R.id.device_restore__confirm_button) internal fun onConfirm() {
		presenter.onRestoreClicked()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Add the module for the presenter scope
		Toothpick.openScope(PRESENTER_SCOPE)
			.installModules(DeviceRestoreModule())

		// Opening the scope chain down to this activity and installing the activity module
		scope = Toothpick.openScopes(application, PRESENTER_SCOPE, this)
		scope.installModules(SmoothieActivityModule(this))

		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity__device_restore)
		// Must come before presenter.attachView and every adapter call below, since those lateinit
		// fields are unset until now.
		Toothpick.inject(this, scope)
		// Binds the @BindView fields that showLoadingState and the setup below depend on.
		ButterKnife.bind(this)
		LocaleHelper.updateLocaleIfChanged(baseContext)
		setSupportActionBar(toolbar)
		setupToolbar(R.string.navigation_menu__restore)
		presenter.attachView(this)

		/*
		 * Start fresh unless the activity is recreated by the O.S. from a previous state.
		 */
		if (savedInstanceState == null) {
			presenter.clear()
		}

		restoreButton.hide()
		// Extras must be read before showLoadingState and presenter.start, which both use
		// deviceName and deviceId.
		readIntentExtras()
		showLoadingState()
		presenter.start(this, deviceId, isAllDevicesKey(deviceId))
		deviceRestoreAdapter.setOnItemSelectedListener(this)
		deviceRestoreAdapter.setOnEntryCheckedListener(this)
		headerText.text = deviceName
		// Pull-to-refresh reloads the same device through the presenter.
		swipeRefreshLayout.setOnRefreshListener(
			{ presenter.loadDevice(deviceId, isAllDevicesKey(deviceId)) })

		AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom)
			.run { contentList.layoutAnimation = this }

		contentList.layoutManager = LinearLayoutManager(this)
		contentList.adapter = deviceRestoreAdapter
		// A zero change duration turns off change animations when rows are re-checked.
		contentList.itemAnimator?.changeDuration = 0L
		trackActivityScreen()
	}

	override fun onDestroy() {
		// Detaches the view before the progress dialog and the scopes are torn down.
		presenter.detachView()
		progressDialog?.dismiss()

		// Closing the scope on destroy only if the activity is actually finishing
		if (isFinishing) {
			Toothpick.closeScope(PRESENTER_SCOPE)
		}

		// Closing the scope of this activity instance
		Toothpick.closeScope(this)

		super.onDestroy()
	}

	/**
	 * The toolbar's up button behaves exactly like back, including the restore mode change.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			onBackPressed()
			return true
		}
		return super.onOptionsItemSelected(item)
	}

	/**
	 * Handles only code 21, the one requestPermissions uses. If all are granted the loading flow
	 * restarts; otherwise the empty message shows and the progress group and header are hidden.
	 */
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
	                                        grantResults: IntArray) {
		when (requestCode) {
			21 -> if (PermissionCheck.areAllGranted(permissions, grantResults)) {
				showLoadingState()
				presenter.start(this, deviceId, isAllDevicesKey(deviceId))
			} else {
				showEmptyMessage(R.string.generic_messages__missing_permissions)
				progressGroup.visibility = View.GONE
				headerText.visibility = View.GONE
			}
		}
	}

	/**
	 * Refreshes the presenter on every start. The device loads again only while the progress group
	 * is still visible, that is, before showModel has hidden it.
	 */
	override fun onStart() {
		super.onStart()
		presenter.refresh()
		if (progressGroup.visibility == View.VISIBLE) {
			presenter.loadDevice(deviceId, isAllDevicesKey(deviceId))
		}
	}

	/**
	 * Types 1–4 open the content selection screen with the type as request code; 5 opens SMS
	 * restore; other values do nothing.
	 */
	override fun onItemSelected(@ContentType type: Int) {
		when (type) {
			1 -> startSelectionActivity(R.string.photo_selection__title, 1)

			2 -> startSelectionActivity(R.string.video_selection__title, 2)

			3 -> startSelectionActivity(R.string.music_selection__title, 3)

			4 -> startSelectionActivity(R.string.document_selection__title, 4)

			5 -> openSmsRestore()
		}
	}

	override fun onSelectAll(selected: Boolean) {
		presenter.setRestoreEnabled(selected)
	}

	/**
	 * Dismisses any progress dialog first; the answer arrives in onRequestPermissionsResult under
	 * code 21.
	 */
	override fun requestPermissions(missingPermissions: Array<out String>) {
		progressDialog?.dismiss()
		ActivityCompat.requestPermissions(this, missingPermissions, 21)
	}

	/**
	 * Codes 2, 3 and 4 get specific empty-state messages and unknown codes the generic one. Code
	 * 10 keeps the current content and shows an indefinite snackbar whose action asks again for
	 * the default SMS role.
	 */
	override fun showError(errorCode: Int) {
		// A failed restore leaves the restore's progress dialog open above the message.
		progressDialog?.dismiss()
		when (errorCode) {
			2 -> showEmptyMessage(R.string.generic_messages__connection_error)
			4 -> showEmptyMessage(R.string.generic_messages__under_maintenance)
			3 -> showEmptyMessage(R.string.generic_messages__no_connection)

			10 -> {
				val messageRes = R.string.sms_restore__not_default_sms_app
				val listener = View.OnClickListener { presenter.requestDefaultSms() }
				SnackBarHelper.showSnackBarWithAction(contentList, getString(messageRes),
					Snackbar.LENGTH_INDEFINITE, listener)
			}

			else -> showEmptyMessage(R.string.generic_messages__error)
		}
	}

	/**
	 * The result comes back to onActivityResult under request code 28.
	 */
	override fun launchIntent(defaultSmsChangeIntent: Intent) {
		startActivityForResult(defaultSmsChangeIntent, 28)
	}

	/**
	 * activityCode is also the request code that onActivityResult maps back to an adapter type;
	 * the device filter extra is left out when deviceId is the all-devices key.
	 */
	private fun startSelectionActivity(@StringRes titleRes: Int, activityCode: Int,
	                                   cls: Class<out Activity>? = null) {
		Intent(this, cls ?: OnlineContentSelectionActivity::class.java).run {
			putExtra("net.landevan.cloud.ui.restore.extra.TITLE", getString(titleRes))

			if (!isAllDevicesKey(deviceId)) {
				putExtra("net.landevan.cloud.ui.restore.extra.DEVICE_FILTER", deviceId)
			}

			startActivityForResult(this, activityCode)
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
		}
	}

	private fun formatMessageWithTitle(body: String, @StringRes titleRes: Int) =
		"${getString(titleRes)}\n\n$body"

	private fun showSnackBar(@StringRes resId: Int) {
		val message = getString(resId)
		SnackBarHelper.showSnackBarWithDuration(contentList, message, Snackbar.LENGTH_SHORT)
	}

	/**
	 * Wraps both lambdas in MaterialDialog.SingleButtonCallback so the dialog's buttons run them;
	 * the app name is passed in bold and the message as normal text.
	 */
	private fun showConfirmationDialog(message: String, onPositiveButtonClick: () -> Unit,
	                                   onNegativeButtonClick: () -> Unit) {
		MaterialDialog.Builder(this)
			.b(false)
			.d(SpanUtils.bold(getString(R.string.app_name)))
			.a(SpanUtils.normal(message))
			.d(android.R.string.ok)
			.b(MaterialDialog.SingleButtonCallback { _, _ -> onPositiveButtonClick() })
			.c(android.R.string.cancel)
			.a(MaterialDialog.SingleButtonCallback { _, _ -> onNegativeButtonClick() })
			.d()
	}

	companion object {
		/**
		 * Key of the presenter scope that both onCreate and onDestroy open or close, so a
		 * recreated activity reuses the same scope.
		 */
		val PRESENTER_SCOPE: Class<*> = Presenter::class.java
	}

	/*
	 * Compares the given string to the key representing all devices in app resources.
	 */
	private fun isAllDevicesKey(key: String): Boolean =
			getString(R.string.device_list__all_devices_key) == key

	/**
	 * Runtime-retained Toothpick scope annotation; PRESENTER_SCOPE is its class object.
	 */
	@Scope
	@Retention(AnnotationRetention.RUNTIME)
	annotation class Presenter

	@Retention(AnnotationRetention.SOURCE)
	annotation class RequestCode
}
