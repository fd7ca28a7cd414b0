/*
 * Drives the password change screen. On confirm, it clears old field errors, reads the three
 * password fields and the auto-login checkbox, and hands them to PasswordChangePresenter. The
 * presenter answers through the PasswordChangeView callbacks below. Each callback sets an error on
 * a TextInputLayout wrapper, shows a snackbar anchored on the toolbar, opens LoginActivity, or
 * shows or hides a progress dialog. The presenter comes from a Toothpick scope that is opened in
 * onCreate and closed in onDestroy. It is attached only after injection and view binding, because
 * its callbacks touch the bound views.
 */
package net.landevan.cloud.ui.preferences.password_change

import android.os.Bundle
import android.view.MenuItem
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.textfield.TextInputLayout
import com.afollestad.materialdialogs.MaterialDialog as f_2
import javax.inject.Inject
import toothpick.Toothpick
import app.di.providers.SupportActivityModule as c_2
import net.landevan.appcommon.text.SpanUtils
import net.landevan.appcommon.ui.SnackBarHelper
import net.landevan.appcommon.ui.base.BaseActivity
import net.landevan.cloud.R
import net.landevan.cloud.ui.queue.a
import net.landevan.cloud.ui.queue.d
import net.landevan.cloud.ui.login.password.LoginActivity
import net.landevan.libcommon.analytics.trackActivityScreen

class PasswordChangeActivity : BaseActivity(), PasswordChangeView {
    @Inject internal lateinit var presenter: PasswordChangePresenter
    @BindView(R.id.password_change__password_old_input) internal lateinit var passwordOldWrapper: TextInputLayout
    @BindView(R.id.password_change__password_old_field) internal lateinit var passwordOld: EditText
    @BindView(R.id.password_change__password_new_input) internal lateinit var passwordNewWrapper: TextInputLayout
    @BindView(R.id.password_change__password_new_field) internal lateinit var passwordNew: EditText
    @BindView(R.id.password_change__password_new_confirm_input) internal lateinit var passwordNewConfirmWrapper: TextInputLayout
    @BindView(R.id.password_change__password_new_confirm_field) internal lateinit var passwordNewConfirm: EditText
    @BindView(R.id.password_change__auto_login_after) internal lateinit var autoLoginCheck: CheckBox
    @BindView(R.id.toolbar) internal lateinit var toolbar: Toolbar

    /**
     * Holds the dialog built by showProgress. It is null until the first call and is kept after
     * dismissal, so hideProgress can check isShowing.
     */
    @JvmField
    var progressDialog: f_2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Opens the scope chain from the application down to this activity, keyed by this
        // instance. onDestroy closes the same key.
        val activityScope = Toothpick.openScopes(application, this)
        activityScope.a(c_2(this), PasswordChangeModule())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity__password_change)
        // Injection must come before attachView: presenter is lateinit, and reading it earlier
        // throws UninitializedPropertyAccessException.
        Toothpick.inject(this, activityScope)
        // Binding needs the inflated layout, so it follows setContentView. Every @BindView field
        // must be set before the presenter can call back into the view.
        ButterKnife.bind(this)

        setSupportActionBar(toolbar)
        setupToolbar(R.string.password_change__title)

        presenter.attachView(this)
        this.trackActivityScreen()
    }

    override fun onDestroy() {
        // Detaches the presenter first, then closes the scope opened under this activity in
        // onCreate.
        presenter.detachView()
        Toothpick.closeScope(this)
        super.onDestroy()
    }

    /**
     * The toolbar's home arrow acts like the back button. Any other item falls through to the base
     * class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    @OnClick(R.id.password_change__cancel_button)
    internal fun onPasswordChangeCancel() {
        // Cancel closes the screen without calling the presenter.
        finish()
    }

    @OnClick(R.id.password_change__confirm_button)
    internal fun onPasswordChangePressed() {
        // Errors left from the previous attempt are cleared first, so only the errors reported for
        // this attempt stay visible.
        clearErrors()
        val oldPass = passwordOld.text.toString()
        val newPass = passwordNew.text.toString()
        val newConfirm = passwordNewConfirm.text.toString()
        val autoLogin = autoLoginCheck.isChecked
        // Fields are passed as raw text. An empty field arrives as an empty string, and no check
        // happens here.
        presenter.changePassword(oldPass, newPass, newConfirm, autoLogin)
    }

    override fun showProgress() {
        // Returns early while a dialog is showing, so repeated calls don't replace progressDialog
        // with a second dialog.
        if (progressDialog?.isShowing == true) return
        val builder = f_2.Builder(this)
        builder.d(SpanUtils.bold(getString(R.string.app_name)))
        builder.a(SpanUtils.normal(getString(R.string.password_change__progress_dialog_message)))
        // indeterminate progress
        builder.a(true, 100)
        progressDialog = builder.d()
    }

    override fun hideProgress() {
        // Does nothing when showProgress never ran or the dialog is no longer showing.
        progressDialog?.let { if (it.isShowing) it.dismiss() }
    }

    override fun showLoggedOut() {
        // Only starts LoginActivity. This activity is not finished here.
        LoginActivity.start(this)
    }

    override fun showPasswordTooShort() {
        passwordNewConfirmWrapper.error = getString(R.string.password_change__new_password_confirm_empty_message)
    }

    override fun showPasswordTooWeak() {
        passwordNewConfirmWrapper.error = getString(R.string.password_change__new_password_confirm_missmatch_message)
    }

    override fun showEmptyOldPassword() {
        passwordOldWrapper.error = getString(R.string.password_change__old_password_empty_message)
    }

    override fun showEmptyNewPassword() {
        passwordNewWrapper.error = getString(R.string.password_change__new_password_empty_message)
    }

    override fun showServerUnavailable() {
        clearErrors()
        passwordOldWrapper.error = getString(R.string.password_change__wrong_old_password_message)
    }

    override fun showNewPasswordInvalid(isEmpty: Boolean) {
        if (isEmpty) {
            passwordNewWrapper.error = getString(R.string.password_change__invalid_characters_message)
        } else {
            passwordOldWrapper.error = getString(R.string.password_change__invalid_characters_message)
        }
    }

    override fun showPasswordSameAsOld() {
        SnackBarHelper.showSnackBar(toolbar, getString(R.string.password_change__not_modified_message))
    }

    override fun showNetworkError() {
        SnackBarHelper.showSnackBar(toolbar, getString(R.string.generic_messages__generic_error))
    }

    override fun showErrorCode(code: Int) {
        // The numeric code fills the placeholder of the generic API error text.
        SnackBarHelper.showSnackBar(toolbar, getString(R.string.generic_messages__api_error, code))
    }

    override fun showPasswordLengthError(requiredLength: Int) {
        // requiredLength fills the message's placeholder, so the user sees the length the
        // presenter reported.
        passwordNewWrapper.error = getString(R.string.password_change__new_password_length_invalid_message, requiredLength)
    }

    override fun hideLoading() {
        SnackBarHelper.showSnackBar(toolbar, getString(R.string.password_change__success_message))
        finish()
    }


    /**
     * Setting each wrapper's error to null removes its error text. The confirm handler calls this
     * before every attempt.
     */
    fun clearErrors() {
        passwordOldWrapper.error = null
        passwordNewWrapper.error = null
        passwordNewConfirmWrapper.error = null
    }
}
