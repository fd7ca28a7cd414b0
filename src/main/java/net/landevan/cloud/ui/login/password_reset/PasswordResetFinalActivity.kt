/*
 * Runs the last step of a password reset. It shows the phone number without its prefix and the PIN
 * that arrived through the intent, collects a new password and its confirmation, and hands all
 * four to the presenter. onCreate injects the presenter and PrefixUtils from a Toothpick scope
 * tied to this activity before binding views, and onDestroy detaches the presenter and closes that
 * scope. The presenter drives the screen through the PasswordResetFinalView callbacks:
 * showProgress hides the form, the server and connection error callbacks bring it back, and
 * showSuccess returns to LoginActivity. start is the way in, packing the two extras that msisdn
 * and receivedPin read back.
 */
package net.landevan.cloud.ui.login.password_reset

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.material.textfield.TextInputLayout

import javax.inject.Inject

import toothpick.Toothpick
import app.di.providers.SupportActivityModule as c_2

import net.landevan.cloud.R
import net.landevan.cloud.ui.queue.a
import net.landevan.cloud.ui.dialogs.showErrorDialog
import net.landevan.cloud.ui.dialogs.showMessage
import net.landevan.cloud.ui.login.password.LoginActivity
import net.landevan.libcommon.analytics.trackActivityScreen
import net.landevan.libcommon.checks.failWithMessage
import net.landevan.libpersonal.features.account.PrefixUtils

class PasswordResetFinalActivity : AppCompatActivity(), PasswordResetFinalView {

    @Inject
    internal lateinit var presenter: PasswordResetFinalPresenter

    @Inject
    internal lateinit var prefixUtils: PrefixUtils

    @BindView(R.id.password_reset_final__phone_number_textinput)
    internal lateinit var phoneNumberTextInput: TextInputLayout

    @BindView(R.id.password_reset_final__pin_textinput)
    internal lateinit var pinTextInput: TextInputLayout

    @BindView(R.id.password_reset_final__password_textinput)
    internal lateinit var passwordTextInput: TextInputLayout

    @BindView(R.id.password_reset_final__password_confirm_textinput)
    internal lateinit var passwordConfirmationTextInput: TextInputLayout

    @BindView(R.id.password_reset_final__phone_number)
    internal lateinit var phoneNumber: TextView

    @BindView(R.id.password_reset_final__pin)
    internal lateinit var pin: TextView

    @BindView(R.id.password_reset_final__password)
    internal lateinit var password: TextView

    @BindView(R.id.password_reset_final__password_confirm)
    internal lateinit var passwordConfirmation: TextView

    @BindView(R.id.password_reset_final__button_proceed)
    internal lateinit var proceedButton: Button

    @BindView(R.id.password_reset_final__button_cancel)
    internal lateinit var cancelButton: Button

    @BindView(R.id.password_reset_final__progress)
    internal lateinit var progressBar: ProgressBar

    @BindView(R.id.password_reset_final__msisdn_prefix)
    internal lateinit var prefixView: TextView

    /**
     * Reads the extra again on every access, using an empty string when it is absent, and strips
     * the prefix through prefixUtils, so it can only be read after injection in onCreate;
     * onProceed adds the prefix back before submitting.
     */
    private val msisdn: String
        get() {
            return prefixUtils.removePrefix(intent?.getStringExtra("net.landevan.cloud.extra.MSISDN") ?: "")
        }

    /**
     * Empty when start was called without a PIN, because start's pin parameter defaults to an
     * empty string.
     */
    private val receivedPin: String
        get() = intent?.getStringExtra("net.landevan.cloud.extra.PIN") ?: ""

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that presenter and prefixUtils are set before
        // anything reads them; the scope is opened under the application and keyed by this
        // activity, which is the same key onDestroy closes.
        val scope = Toothpick.openScopes(application, this)
        scope.a(c_2(this), PasswordResetFinalModule())
        Toothpick.inject(this, scope)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity__password_reset_final)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Must follow setContentView, since the bound views are looked up in that layout, and must
        // precede the setText calls, which would otherwise touch uninitialised lateinit fields.
        ButterKnife.bind(this)
        phoneNumber.setText(msisdn)
        pin.setText(receivedPin)
        // Attached only after the fields are filled, so presenter callbacks such as fillPin find
        // bound views.
        presenter.attachView(this)
        trackActivityScreen(this)
    }

    override fun onDestroy() {
        presenter.detachView()
        Toothpick.closeScope(this)
        super.onDestroy()
    }

    @OnClick(R.id.password_reset_final__button_proceed)
    internal fun onProceed() {
        clearErrors()
        // The field shows the number without its prefix, so the prefix is restored here; the
        // presenter always receives the full number, while the PIN and password texts go through
        // unchanged.
        val msisdn = prefixUtils.addPrefix(phoneNumber.text.toString())
        presenter.resetPassword(msisdn, pin.text, password.text, passwordConfirmation.text)
    }

    @OnClick(R.id.password_reset_final__button_cancel)
    internal fun onCancel() {
        // finish removes this screen, so back from the login screen does not return here.
        LoginActivity.start(this)
        finish()
    }

    override fun fillPin(pin: String) {
        this.pin.text = pin
    }

    /**
     * Clearing first leaves at most one field marked. Codes 1 to 6 each mark a single field, with
     * codes 3 and 5 both landing on the password field; any other code goes to failWithMessage.
     * Unlike showError, this callback does not call showForm.
     */
    override fun showValidationError(code: Int) {
        clearErrors()
        when (code) {
            1 -> phoneNumberTextInput.error = getString(R.string.password_reset_final__empty_msisdn)
            2 -> pinTextInput.error = getString(R.string.password_reset_final__empty_pin)
            3 -> passwordTextInput.error = getString(R.string.password_reset_final__empty_password)
            4 -> passwordConfirmationTextInput.error = getString(R.string.password_reset_final__empty_confirmation)
            5 -> passwordTextInput.error = getString(R.string.password_reset_final__short_password)
            6 -> passwordConfirmationTextInput.error = getString(R.string.password_reset_final__confirmation_missmatch)
            else -> failWithMessage("This option is not supported")
        }
    }

    /**
     * showForm undoes showProgress, because the request had hidden the form; codes not listed fall
     * through to the generic error dialog.
     */
    override fun showError(code: Int) {
        clearErrors()
        showForm()
        // Server error codes mapped to the affected field or a dialog
        when (code) {
            -38 -> phoneNumberTextInput.error = getString(R.string.password_reset_final__invalid_msisdn)
            -19 -> phoneNumberTextInput.error = getString(R.string.password_reset_final__invalid_user)
            -41 -> pinTextInput.error = getString(R.string.password_reset_final__invalid_pin)
            -14 -> passwordTextInput.error = getString(R.string.password_reset_final__invalid_chars)
            -40 -> showErrorDialog(this, R.string.password_reset_final__no_pass_change_in_progress)
            else -> showErrorDialog(this, R.string.generic_messages__generic_error)
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each field's space in the layout, so the form does not
     * shift while the progress bar shows.
     */
    override fun showProgress() {
        progressBar.visibility = View.VISIBLE
        phoneNumberTextInput.visibility = View.INVISIBLE
        pinTextInput.visibility = View.INVISIBLE
        passwordTextInput.visibility = View.INVISIBLE
        passwordConfirmationTextInput.visibility = View.INVISIBLE
        proceedButton.visibility = View.INVISIBLE
        cancelButton.visibility = View.INVISIBLE
        prefixView.visibility = View.INVISIBLE
    }

    fun showForm() {
        progressBar.visibility = View.GONE
        phoneNumberTextInput.visibility = View.VISIBLE
        pinTextInput.visibility = View.VISIBLE
        passwordTextInput.visibility = View.VISIBLE
        passwordConfirmationTextInput.visibility = View.VISIBLE
        proceedButton.visibility = View.VISIBLE
        cancelButton.visibility = View.VISIBLE
        prefixView.visibility = View.VISIBLE
    }

    /**
     * Resets all four input layouts; it is called before each submit and before each validation or
     * server error, so old messages never stay beside new ones.
     */
    fun clearErrors() {
        phoneNumberTextInput.error = null
        pinTextInput.error = null
        passwordTextInput.error = null
        passwordConfirmationTextInput.error = null
    }

    /**
     * The form stays hidden here. The lambda given to showMessage opens the login screen and
     * finishes this one.
     */
    override fun showSuccess() {
        showMessage(this, R.string.password_reset_final__password_change_successful) {
            LoginActivity.start(this)
            finish()
        }
    }

    /**
     * The numeric error is passed to the dialog together with the HTTP error text.
     */
    override fun showServerError(error: Int) {
        showForm()
        showErrorDialog(this, R.string.generic_messages__http_error, error)
    }

    override fun showConnectionError() {
        showForm()
        showErrorDialog(this, R.string.generic_messages__connection_error)
    }

    companion object {

        /**
         * MSISDN should include its prefix, since the activity strips it for display and onProceed
         * adds it back.
         */
        fun start(context: Context, msisdn: String, pin: String = "") {
            val intent = Intent(context, PasswordResetFinalActivity::class.java)
            intent.putExtra("net.landevan.cloud.extra.MSISDN", msisdn)
            intent.putExtra("net.landevan.cloud.extra.PIN", pin)
            context.startActivity(intent)
        }
    }
}
