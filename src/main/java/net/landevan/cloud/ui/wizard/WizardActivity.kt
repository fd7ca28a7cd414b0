/*
 * Runs the first-start setup wizard: a ViewPager of step pages kept in step with a strip and
 * Previous/Next buttons, plus a permission flow started from onCreate. onCreate opens the
 * Toothpick scope before injection and view binding, wires paging, then requests runtime
 * permissions. Once those are granted, the all-files-access settings screen is opened if needed,
 * and SIM contacts are imported after both grants are in place. A rejection shows a dialog whose
 * Cancel restarts the request. Next on the last page marks the user logged in, starts the cloud
 * service and replaces the task with the dashboard.
 */
package net.landevan.cloud.ui.wizard

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.afollestad.materialdialogs.MaterialDialog

import javax.inject.Inject

import toothpick.smoothie.module.SmoothieActivityModule
import timber.log.Timber
import toothpick.Scope
import toothpick.Toothpick

import net.landevan.cloud.R
import net.landevan.cloud.service.CloudService
import net.landevan.cloud.ui.dash.DashboardActivity
import net.landevan.cloud.ui.wizard.wizard.ui.StepPagerStrip
import net.landevan.cloud.utils.PermissionCheck
import net.landevan.libcommon.analytics.trackActivityScreen
import net.landevan.libpersonal.features.FeatureSupport
import net.landevan.libpersonal.features.contacts.interactors.SimImportInteractor
import net.landevan.libpersonal.preferences.CloudPreferenceManager

class WizardActivity : AppCompatActivity() {

    /**
     * Activity-bound scope, opened in onCreate and closed in onDestroy, so injected fields are
     * usable only between those calls.
     */
    private lateinit var scope: Scope

    private lateinit var wizardPagerAdapter: WizardPagerAdapter

    @Inject
    @Suppress("unused")
    internal lateinit var preferenceManager: CloudPreferenceManager

    @Inject
    @Suppress("unused")
    internal lateinit var simImportInteractor: SimImportInteractor

    @Inject
    @Suppress("unused")
    internal lateinit var featureSupport: FeatureSupport

    @Suppress("unused")
    @BindView(R.id.wizard_activity__step_strip)
    internal lateinit var stepPagerStrip: StepPagerStrip

    @Suppress("unused")
    @BindView(R.id.wizard_activity__content)
    internal lateinit var viewPager: ViewPager

    @Suppress("unused")
    @BindView(R.id.wizard_activity__previous_button)
    internal lateinit var previousButton: Button

    @Suppress("unused")
    @BindView(R.id.wizard_activity__next_button)
    internal lateinit var nextButton: Button

    /**
     * A SecurityException from the import is only logged, so the wizard carries on without
     * imported contacts rather than crashing.
     */
    private fun importSimContacts() {
        try {
            simImportInteractor.importContacts()
        } catch (e: SecurityException) {
            Timber.d("[Sim Import] failed with message -> %s", e.message)
        }
    }

    /**
     * Handles the return from the all-files-access settings screen, which is checked only on
     * Android 11 (R) and later; granted access triggers the SIM import, otherwise the rejection
     * dialog appears.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (requestCode == SETTINGS_CODE) {
                if (Environment.isExternalStorageManager()) {
                    importSimContacts()
                } else {
                    showPermissionRejectedInfo()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The scope gets its activity module before super.onCreate, injection runs after
        // setContentView, and ButterKnife.bind must precede any use of the bound views below.
        scope = Toothpick.openScopes(application, this)
        scope.installModules(SmoothieActivityModule(this))

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity__wizard)
        Toothpick.inject(this, scope)

        ButterKnife.bind(this)

        // Set up the ViewPager, attaching the adapter.
        wizardPagerAdapter = WizardPagerAdapter(supportFragmentManager)
        viewPager.adapter = wizardPagerAdapter

        // Set up paging strip
        stepPagerStrip.setOnPageSelectedListener { i ->
            val position = Math.min(wizardPagerAdapter.count - 1, i)
            // The index is clamped to the last page first, so with 4 pages a strip index of 7
            // becomes 3; the pager is moved only when it is not already on that page.
            if (viewPager.currentItem != position) {
                viewPager.currentItem = position
            }
        }
        // Page changes from swipes, buttons or the strip all pass through here, updating the strip
        // highlight and the button states.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(i: Int) {
                stepPagerStrip.setCurrentPage(i)
                updateNavigationButtons()
            }
        })

        // ViewPager does not report onPageSelected for its starting page, so the strip size and
        // buttons are set up explicitly here.
        stepPagerStrip.pageCount = wizardPagerAdapter.count
        updateNavigationButtons()

        requestRequiredPermissions()
        trackActivityScreen()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Closes the scope opened in onCreate so it does not outlive this activity instance.
        Toothpick.closeScope(this)
    }

    @OnClick(R.id.wizard_activity__next_button)
    @Suppress("unused")
    internal fun onNextButtonPressed() {
        // On the last page (index 3 of 4) Next finishes the wizard instead of advancing.
        if (viewPager.currentItem == wizardPagerAdapter.count - 1) {
            completeWizard()
        } else {
            viewPager.currentItem = viewPager.currentItem + 1
        }
    }

    @OnClick(R.id.wizard_activity__previous_button)
    @Suppress("unused")
    internal fun onPreviousButtonPressed() {
        // Previous is invisible on page 0, so this is normally reached only when currentItem is at
        // least 1.
        viewPager.currentItem = viewPager.currentItem - 1
    }

    fun requestRequiredPermissions() {
        // Check if activity has required permissions
        val allPermissions = PermissionCheck.getAllPermissions(this, featureSupport)
        // An empty list means no runtime permission is still missing, so the flow goes straight to
        // the all-files-access step.
        if (allPermissions.isEmpty()) {
            requestAllFilesAccess()
        } else {
            // Construct and display a permission rationale popup dialog explaining why service needs certain permissions
            with(MaterialDialog.Builder(this)) {
                title(R.string.app_name)
                content(R.string.wizard_screen__permissions_rationale, getString(R.string.app_name_short))
                positiveText(android.R.string.ok)
                // The request is made from the dismiss listener, so it fires however the rationale
                // dialog is closed, not only on OK.
                dismissListener {
                    // Request the permissions once the rationale is dismissed
                    ActivityCompat.requestPermissions(this@WizardActivity, allPermissions, ALLOW_PERMISSION)
                }
                show()
            }
        }
    }

    @SuppressLint("InlinedApi")
    fun requestAllFilesAccess(): Boolean {
        // Returns true when access is already granted; otherwise it opens the system settings
        // screen and returns false, and the outcome arrives in onActivityResult under
        // SETTINGS_CODE.
        if (!PermissionCheck.isAllFilesAccessGranted()) {
            val settingsIntent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:com.example.cloudapp"))
            startActivityForResult(settingsIntent, SETTINGS_CODE)
            return false
        }

        return true
    }

    fun showPermissionRejectedInfo() {
        with(MaterialDialog.Builder(this)) {
            title(R.string.app_name)
            content(R.string.wizard_screen__permissions_required)
            // The dialog cannot be cancelled, so the user must choose: OK just dismisses it, while
            // Cancel restarts the permission request from the rationale.
            cancelable(false)
            positiveText(android.R.string.ok)
            onPositive { dialog, _ -> dialog.dismiss() }
            negativeText(android.R.string.cancel)
            onNegative { _, _ -> requestRequiredPermissions() }
            show()
        }
    }

    private fun updateNavigationButtons() {
        val currentPagePosition = viewPager.currentItem
        // On the last page, Next turns into a Finish button with its own background and text
        // style.
        if (currentPagePosition == wizardPagerAdapter.count - 1) {
            nextButton.setText(R.string.wizard_screen__finish_button)
            nextButton.setBackgroundResource(R.drawable.wizard_finalize)
            // setTextAppearance(int) exists only from API 23; older versions need the overload
            // that takes a Context.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                nextButton.setTextAppearance(R.style.TextAppearanceFinish)
            else
                nextButton.setTextAppearance(baseContext, R.style.TextAppearanceFinish)
        } else {
            nextButton.setText(R.string.wizard_screen__next_button)
            // On other pages, the theme's selectable background and medium text appearance are
            // restored, undoing the Finish styling when the user moves back from the last page.
            var typedValue = TypedValue()
            theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
            nextButton.setBackgroundResource(typedValue.resourceId)

            typedValue = TypedValue()
            theme.resolveAttribute(android.R.attr.textAppearanceMedium, typedValue, true)

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                nextButton.setTextAppearance(typedValue.resourceId)
            else
                nextButton.setTextAppearance(baseContext, typedValue.resourceId)

            // The colour is set after the text appearance, because applying an appearance can
            // replace the text colour.
            nextButton.setTextColor(ContextCompat.getColor(baseContext, R.color.text_wizard))

            nextButton.isEnabled = currentPagePosition != wizardPagerAdapter.count - 1
        }
        // INVISIBLE rather than GONE keeps the button's layout space, so the other views do not
        // shift on page 0.
        previousButton.visibility = if (currentPagePosition <= 0) View.INVISIBLE else View.VISIBLE
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Timber.d("[PERMISSION RESULT")

        // SIM import runs here only if all-files access is already granted; otherwise it waits for
        // the settings screen to return.
        if (requestCode == ALLOW_PERMISSION) {
            if (PermissionCheck.areAllGranted(permissions, grantResults)) {
                if (requestAllFilesAccess()) {
                    importSimContacts()
                }

            } else {
                showPermissionRejectedInfo()
            }
        }
    }

    private fun completeWizard() {
        // The logged-in flag is stored before the service starts and the dashboard opens;
        // CLEAR_TASK with NEW_TASK removes the wizard from the back stack.
        preferenceManager.setLoggedInState(true)
        startService(Intent(this, CloudService::class.java))
        with(Intent(this, DashboardActivity::class.java)) {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(this)
        }

        Timber.d("Wizard successfully complete")
    }

    companion object {
        /**
         * Separate request codes route permission results and the settings-screen result to their
         * own handlers.
         */
        private const val ALLOW_PERMISSION = 192
        private const val SETTINGS_CODE = 193
    }
}
