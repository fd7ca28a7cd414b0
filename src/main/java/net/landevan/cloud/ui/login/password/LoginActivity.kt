/*
 * Runs the password login screen: it collects the password (the username comes from the login
 * customizer), checks the terms box and network state, and hands the credentials to the presenter.
 * The presenter answers through the LoginView callbacks (showProgress, showLoginModel, showError),
 * which either navigate on, open update dialogs or show inline and alert errors. onCreate must
 * open and install the Toothpick scope and inject fields before setContentView and initialize run,
 * because initialize reads both views and injected objects. Screen orientation is locked while a
 * login is in flight and unlocked in showLoginModel or showError. Every dialog shown is kept in
 * one list so onDestroy can dismiss it.
 */
package net.landevan.cloud.ui.login.password

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group

import butterknife.ButterKnife
import butterknife.OnClick

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputLayout

import javax.inject.Inject

import kotlin.jvm.JvmField

import kotterknife.bindView

import net.landevan.appcommon.extensions.hideKeyboard
import net.landevan.appcommon.text.SpanUtils
import net.landevan.appcommon.ui.SnackBarHelper
import net.landevan.cloud.R
import net.landevan.cloud.configuration.HasTermsOnLogin
import net.landevan.cloud.ui.dash.DashboardActivity
import net.landevan.cloud.ui.login.ErrorUtil
import net.landevan.cloud.ui.login.ILoginCustomizer
import net.landevan.cloud.ui.login.terms.TermsActivity
import net.landevan.cloud.ui.wizard.WizardActivity
import net.landevan.libapi.session.CredentialProvider
import net.landevan.libapi.session.ISessionModel
import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.analytics.trackActivityScreen
import net.landevan.libcommon.checks.failUnexpected

import timber.log.Timber

import toothpick.Scope
import toothpick.Toothpick
import toothpick.smoothie.module.SmoothieActivityModule

class LoginActivity : AppCompatActivity(), LoginView {

    companion object {
        /**
         * CLEAR_TASK with NEW_TASK makes this activity the only one in a fresh task, and
         * NO_HISTORY keeps it off the back stack once the user leaves it.
         */
        fun start(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }

    private val emailInput: TextInputLayout by bindView(R.id.login_screen__username_input)
    private val passwordInput: TextInputLayout by bindView(R.id.login_screen__password_input)
    private val progressMessage: TextView by bindView(R.id.login_screen__progress_message)
    private val focus: LinearLayout by bindView(R.id.login_screen__login_focus)
    private val progressGroup: Group by bindView(R.id.login_screen__progress_group)
    private val inputGroup: Group by bindView(R.id.login_screen__input_group)
    private val termsCheck: CheckBox by bindView(R.id.login_screen__terms_checkbox)
    private val termsGroup: Group by bindView(R.id.login_screen__terms_group)
    private val loginButton: Button by bindView(R.id.login_screen__login_button)
    private val termsOfService: TextView by bindView(R.id.login_screen__terms_of_service)

    /**
     * Re-read on each access; if the TextInputLayout has no child EditText, failUnexpected is
     * called instead of returning null.
     */
    private val passwordEditText: EditText get() = this.passwordInput.editText ?: failUnexpected("password input not initialized")
    private val usernameEditText: EditText get() = this.emailInput.editText ?: failUnexpected("username input not initialized")

    // Injected fields
    @Inject internal lateinit var session: ISessionModel
    @Inject internal lateinit var presenter: LoginPresenter
    @Inject lateinit var networkInfoProvider: NetworkInfoProvider
    @Inject lateinit var hasTermsOnLogin: HasTermsOnLogin
    /**
     * Nullable so initialize can skip prefilling when no provider is bound.
     */
    @Inject @JvmField var credentialProvider: CredentialProvider? = null
    @Inject internal lateinit var loginCustomizer: ILoginCustomizer

    internal lateinit var scope: Scope
    /**
     * Holds every dialog this screen shows so onDestroy can dismiss them; entries are only added,
     * never removed.
     */
    internal val dialogs = mutableListOf<MaterialDialog>()

    /**
     * Seeded from the session display name, replaced by the credential provider's name when
     * present, pushed into loginCustomizer, then read back from the customizer on each attempt.
     */
    var username: String? = null
    /**
     * doLogin clears this before calling attemptLogin, so attemptLogin's connection-error branch
     * runs only when attemptLogin is called directly while the flag is set.
     */
    var connectionError = false

    @OnClick(R.id.login_screen__login_button)
    fun doLogin() {
        if (hasTermsOnLogin.showTermsOnLogin && !this.termsCheck.isChecked) {
            hideKeyboard(this.loginButton.windowToken)
            SnackBarHelper.showSnackBar(this.termsCheck, this.getString(R.string.login_screen__accept_terms))
            this.termsCheck.requestFocus()
            return
        }

        if (this.networkInfoProvider.isConnected()) {
            this.connectionError = false
            this.attemptLogin()
        } else {
            // Offline is reported as a modal alert, not as an inline field error.
            this.showErrorMessage(R.string.generic_messages__no_internet_connection)
        }
    }

    private fun showAlert(message: String) {
        // A blank message, for example from a LoginError, falls back to the generic connection
        // error text.
        val dialogMessage = if (message.isNotBlank()) message else getString(R.string.generic_messages__connection_error)
        MaterialDialog.Builder(this).let {
            it.title(R.string.app_name)
            it.content(dialogMessage)
            it.positiveText(android.R.string.ok)
            it.onPositive { materialDialog, _ ->
                materialDialog.dismiss()
            }.also { dialogs.add(it.show()) }
        }
    }

    internal fun attemptLogin() {
        this.emailInput.error = null
        this.passwordInput.error = null

        username = loginCustomizer.username

        val password = this.passwordEditText.text.toString()

        // The customizer validates the input; a non-null view marks the field to focus, and null
        // means the input is valid and the login proceeds.
        val errorView : View? = loginCustomizer.createLoginView(username!!, password)
        when {
            errorView != null -> {
                errorView.requestFocus()
            }
            connectionError -> {
                this.emailInput.error = getString(R.string.generic_messages__connection_error)
            }
            else -> {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(this.passwordEditText.windowToken, 0)

                this.showProgress(R.string.login_screen__progress_message)

                // Resets the session retry counter before each fresh attempt.
                session.setNumberOfRetries(0)

                // lock screen orientation to current
                requestedOrientation = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

                // The orientation locked just above stays locked until showLoginModel or showError
                // sets it back to unspecified.
                this.presenter.login(username!!, password)
            }
        }
    }

    /**
     * Order matters: the terms group is hidden, the root layout is decorated, the presenter is
     * attached, and only then are the username and password fields filled.
     */
    internal fun initialize() {
        if (!this.hasTermsOnLogin.showTermsOnLogin) {
            termsGroup.visibility = View.GONE
        }

        // The first child of android.R.id.content is the root inflated by setContentView, so this
        // must run after the layout is set.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        loginCustomizer.decorateView(rootView, this)

        ButterKnife.bind(this)
        this.presenter.attachView(this)

        // A blank display name becomes an empty string, so the customizer below always receives a
        // non-null value.
        this.username = if (session.displayUsername.isNotBlank()) session.displayUsername else ""

        this.termsOfService.setOnClickListener {
            startActivity(Intent(this, TermsActivity::class.java))
        }

        // Copied to a local so the mutable nullable property can be smart-cast.
        val credentialProvider = this.credentialProvider
        if (credentialProvider != null) {
            Timber.d("Credential provider detected, setting credentials")
            // Provider credentials take priority over the session display name.
            this.username = credentialProvider.username
            this.passwordEditText.setText(credentialProvider.password)
        }

        loginCustomizer.username = username!!
        this.passwordEditText.setOnEditorActionListener {
            _, _, event -> 
            // if shift is pressed with enter the event is not consumed and login is not initiated
            (event == null || !event.isShiftPressed).also { if (it) this.doLogin() }
        }

        // Gives initial focus to the container instead of either input field.
        this.focus.requestFocus()
    }

    fun showForcedUpdateDialog() {
        // Hides the progress views and shows the inputs behind the dialog.
        this.showProgress(R.string.login_screen__progress_message, false)
        val appName = this.getString(R.string.app_name)

        MaterialDialog.Builder(this).let {
            it.title(SpanUtils.bold(appName))
            it.content(SpanUtils.normal(this.getString(R.string.forcedupdate_dialog__content_message, appName)))
            // Cannot be cancelled, so the update button is the only way out of the dialog.
            it.cancelable(false)
            it.positiveText(R.string.forcedupdate_dialog__update_button)
            it.onPositive { _, _ ->
                try {
                    val uri = Uri.parse("market://details?id=com.example.cloudapp")
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: ActivityNotFoundException) {
                    val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.cloudapp")
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }.also { dialogs.add(it.show()) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Opens the application → activity scope chain; modules go in before super.onCreate, and
        // injection follows right after it.
        this.scope = Toothpick.openScopes(application, this)

        this.scope.installModules(SmoothieActivityModule(this), LoginModule())
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, this.scope)

        setContentView(R.layout.activity__login)

        this.initialize()

        trackActivityScreen()
    }

    override fun onDestroy() {
        // The presenter is detached before the scope is closed, so it no longer calls back into
        // this activity.
        this.presenter.detachView()

        Toothpick.closeScope(this)
        // Dismissing the dialogs here keeps them from outliving the activity's window.
        for (dialog in dialogs) 
                dialog.dismiss()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, after initialize, so a non-blank session password overrides one set
        // by the credential provider: provider "a" and session "b" leave "b" in the field.
        val password = session.userPassword
        if (password.isNotBlank()) {
            this.passwordEditText.setText(password)
        }
    }

    private fun showErrorMessage(messageResId: Int) {
        this.showAlert(this.getString(messageResId))
    }

    private fun openNextScreen(showWizard: Boolean) {
        // finish() removes the login screen once the wizard or dashboard has been started.
        val intent = Intent(this, if (showWizard) WizardActivity::class.java else DashboardActivity::class.java)
        startActivity(intent)
        finish()
    }

    fun showApiError(apiCode: Int, backendMessage: String) {
        this.showProgress(R.string.login_screen__progress_message, false)

        // Lookup order: the customizer's mapping, then ErrorUtil, where 0 means no mapping. If
        // both return 0, the backend's own text is shown under the username field.
        var resourceId = loginCustomizer.getErrorResponse(apiCode)
        if (resourceId == 0) {
            resourceId = ErrorUtil.getResourceForCode(apiCode)
        }

        val message = if (resourceId != 0) this.getString(resourceId) else backendMessage

        this.emailInput.error = message
        this.usernameEditText.requestFocus()
    }

    override fun showProgress(progressMessage: Int, show: Boolean) {
        // A message id of 0 keeps the current progress text.
        if (progressMessage != 0) {
            this.progressMessage.setText(progressMessage)
        }

        // Showing progress resets the customizer, and hiding it releases the customizer.
        if (show) loginCustomizer.reset() else loginCustomizer.release()

        // Made visible before fading, since a GONE view would not show the animation; the end
        // listener sets the final visibility. Progress and inputs cross-fade over 100 ms.
        this.progressGroup.visibility = View.VISIBLE
        this.progressGroup.animate().setDuration(100).alpha((if (show) 1 else 0).toFloat()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                this@LoginActivity.progressGroup.visibility = if (show) View.VISIBLE else View.GONE
            }
        })

        this.inputGroup.visibility = View.VISIBLE
        this.inputGroup.animate().setDuration(100).alpha((if (show) 0 else 1).toFloat()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                this@LoginActivity.inputGroup.visibility = if (show) View.GONE else View.VISIBLE
            }
        })

        // Without terms, the terms group keeps the GONE state set in initialize.
        if (!hasTermsOnLogin.showTermsOnLogin) return

        this.termsGroup.visibility = View.VISIBLE
        this.termsGroup.animate().setDuration(100).alpha((if (show) 0 else 1).toFloat()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                this@LoginActivity.termsGroup.visibility = if (show) View.GONE else View.VISIBLE
            }
        })
    }

    override fun showLoginModel(model: LoginPresenterImpl.LoginModel) {
        // Ends the orientation lock taken in attemptLogin.
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        if (model.requiresUpdate) {
            // An outdated app gets the optional update dialog, which can still continue to the
            // next screen.
            this.showUpdateDialog(model.updateUrl, model.showWizard)
            return
        }

        this.openNextScreen(model.showWizard)
    }

    override fun showError(error: LoginError) {
        // The alert flag takes precedence over the code. Codes 1 and 2 hide progress inside their
        // own handlers, and all other paths hide it here.
        if (error.alert) {
            this.showAlert(error.message)
            this.showProgress(R.string.login_screen__progress_message, false)
        } else {
            when (error.code) {
                1 -> this.showForcedUpdateDialog()
                2 -> this.showApiError(error.apiCode, error.message)
                3 -> {
                    createUnverifiedSslDialog(this)
                    this.showProgress(R.string.login_screen__progress_message, false)
                }
                else -> {
                    this.showErrorMessage(R.string.generic_messages__connection_error)
                    this.showProgress(R.string.login_screen__progress_message, false)
                }
            }
        }

        // Unlocks orientation on every error path, including the forced-update one.
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    private fun showUpdateDialog(updateUrl: String, showWizard: Boolean) {
        // With a blank URL, the positive button becomes a plain OK that continues like cancel.
        val validUrl = updateUrl.isNotBlank()

        MaterialDialog.Builder(this).let {
            it.title(R.string.update_dialog__title)
            it.content(R.string.update_dialog__out_of_date_message)
            it.positiveText(if (validUrl) R.string.update_dialog__positive_button else android.R.string.ok)
            it.negativeText(android.R.string.cancel)
            it.onPositive { materialDialog, _ ->
                if (validUrl) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))
                    // Only opens the URL; the login screen is not finished on this path.
                    startActivity(intent)
                } else {
                    materialDialog.dismiss()
                    openNextScreen(showWizard)
                }
            }
            it.onNegative { materialDialog, _ ->
                materialDialog.dismiss()
                // Declining the update still continues to the wizard or dashboard.
                openNextScreen(showWizard)
            }.also { dialogs.add(it.show()) }
        }
    }
}
