/*
 * First password-reset screen. It shows the user's number without its prefix and asks the
 * presenter for a PIN. It then waits in a dialog for the SMS and moves to
 * PasswordResetFinalActivity with the number and, when one is known, the PIN. onCreate must bind
 * views and inject before it uses prefixUtils or the presenter, and onDestroy detaches the
 * presenter before it closes the scope. showProgress swaps the form for a progress bar, and
 * showForm or showError brings the form back.
 */
package net.landevan.cloud.ui.login.password_reset

import android.Manifest
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.textfield.TextInputLayout
import com.afollestad.materialdialogs.MaterialDialog as f_2
import javax.inject.Inject
import toothpick.Toothpick
import toothpick.smoothie.module.SmoothieActivityModule
import net.landevan.cloud.R
import net.landevan.cloud.ui.queue.a
import net.landevan.cloud.ui.queue.b
import net.landevan.cloud.ui.queue.c
import net.landevan.cloud.ui.queue.d
import net.landevan.cloud.ui.queue.e
import net.landevan.cloud.ui.queue.g
import net.landevan.cloud.ui.dialogs.showErrorDialog
import net.landevan.cloud.ui.login.password.LoginActivity
import net.landevan.cloud.utils.PermissionCheck
import net.landevan.libcommon.analytics.trackActivityScreen
import net.landevan.libpersonal.features.account.PrefixUtils

class PasswordResetInitialActivity : AppCompatActivity(), PasswordResetInitialView {

    @Inject lateinit internal var presenter: PasswordResetInitialPresenter
    @Inject lateinit internal var prefixUtils: PrefixUtils

    @BindView(R.id.password_reset_initial__username) lateinit internal var username: TextView
    @BindView(R.id.password_reset_initial__username_textinput) lateinit internal var usernameInput: TextInputLayout
    @BindView(R.id.password_reset_initial__msisdn_prefix) lateinit internal var prefixView: TextView
    @BindView(R.id.password_reset_initial__button_proceed) lateinit internal var proceedButton: Button
    @BindView(R.id.password_reset_initial__progress) lateinit internal var progress: ProgressBar
    @BindView(R.id.password_reset_initial__button_cancel) lateinit internal var cancelButton: Button

    /**
     * Recomputed on each read from the current username text with the prefix added, so it follows
     * any edits. onProceed sends the unprefixed text instead.
     */
    private val msisdn: String
        get() = prefixUtils.addPrefix(username.text.toString())

    /**
     * Set only by showWaitingDialog and dismissed by showPin. It stays null until the dialog is
     * first shown, which is why the calls on it are safe calls.
     */
    private var progressDialog: f_2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity__password_reset_initial)
        // Views must be bound here, before username is written further down.
        ButterKnife.bind(this)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Opens the scopes as an application-to-activity chain. The activity scope gets the
        // Smoothie and reset modules before injection fills presenter and prefixUtils.
        val scope = Toothpick.openScopes(application, this)
        scope.a(SmoothieActivityModule(this), PasswordResetInitialModule())
        Toothpick.inject(this, scope)
        val msisdn = intent.getStringExtra(MSISDN)
        // Throws if the launching intent lacks the MSISDN extra. The stored number is shown
        // without its prefix.
        username.text = prefixUtils.removePrefix(msisdn!!)
        // READ_SMS is requested only when it is missing, with request code 1112. The screen
        // carries on either way.
        if (!PermissionCheck.isSmsReadGranted(this)) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_SMS), 1112)
        }
        presenter.attachView(this)
        trackActivityScreen()
    }

    override fun onDestroy() {
        // Detach runs while the scope is still open. The scope is closed next, then the framework
        // teardown runs.
        presenter.detachView()
        Toothpick.closeScope(this)
        super.onDestroy()
    }

    override fun showPin(pin: String) {
        progressDialog?.dismiss()
        PasswordResetFinalActivity.start(this, msisdn, pin)
    }

    override fun showCodeError(code: Int) {
        showForm()
        showErrorDialog(this, R.string.generic_messages__http_error, code)
    }

    private fun showWaitingDialog() {
        progressDialog = f_2.Builder(this)
                .a(true, 0)
                .g(R.color.colorAccent)
                .e(R.string.app_name)
                .a(R.string.password_reset_initial__waiting_for_sms)
                .a(false)
                .b(false)
                .c(false)
                .d()
        // The dialog is shown first, then the presenter is told to start waiting for the SMS.
        presenter.startSmsWait()
    }

    override fun showSuccess() {
        // Clears any earlier error message before the waiting dialog appears.
        usernameInput.error = null
        showWaitingDialog()

    }

    override fun showRateLimited() {
        showForm()
        showErrorDialog(this, R.string.generic_messages__connection_error)
    }

    /** The form comes back once a request that showProgress hid it for has failed. */
    private fun showForm() {
        proceedButton.visibility = View.VISIBLE
        cancelButton.visibility = View.VISIBLE
        usernameInput.visibility = View.VISIBLE
        prefixView.visibility = View.VISIBLE
        progress.visibility = View.GONE
    }

    override fun showError(error: Int) {
        proceedButton.visibility = View.VISIBLE
        cancelButton.visibility = View.VISIBLE
        usernameInput.visibility = View.VISIBLE
        prefixView.visibility = View.VISIBLE
        progress.visibility = View.GONE
        // Maps server codes to messages; for example, -38 selects the invalid-MSISDN text. Any
        // unlisted code gets the generic error.
        val string = when (error) {
            -19 -> R.string.password_reset_initial__invalid_user
            -38 -> R.string.password_reset_initial__invalid_msisdn
            -39 -> R.string.password_reset_initial__password_change_in_progress
            else -> R.string.generic_messages__generic_error
        }
        usernameInput.error = null
        usernameInput.error = getString(string)
    }

    override fun showProgress() {
        usernameInput.visibility = View.GONE
        prefixView.visibility = View.GONE
        progress.visibility = View.VISIBLE
        proceedButton.visibility = View.GONE
        cancelButton.visibility = View.GONE
    }

    /**
     * Passes the raw field text, without the prefix that the msisdn property adds.
     */
    @OnClick(R.id.password_reset_initial__button_proceed) internal fun onProceed() {
        presenter.requestPin(username.text)
    }

    @OnClick(R.id.password_reset_initial__button_cancel) internal fun onCancel() {
        LoginActivity.start(this)
        finish()
    }

    @OnClick(R.id.password_reset_initial__button_already_have_a_pin) internal fun onAlreadyHaveAPin() {
        // Skips the SMS wait and opens the final step with the number but no PIN.
        PasswordResetFinalActivity.start(this, msisdn)
    }

    companion object {
        /**
         * Intent extra key. onCreate requires this extra to be present.
         */
        const val MSISDN = "net.landevan.cloud.extra.MSISDN"
    }
}
