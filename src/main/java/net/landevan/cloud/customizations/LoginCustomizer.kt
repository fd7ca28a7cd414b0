/*
 * Customizes the password login screen. decorateView finds the screen's views by id, stores them
 * in the lateinit fields and sets the logo, heading and button text. The username property and
 * createLoginView use those stored views, so decorateView must run first, or they throw
 * UninitializedPropertyAccessException.
 */
package net.landevan.cloud.customizations

import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout

import javax.inject.Inject

import net.landevan.cloud.R
import net.landevan.cloud.ui.login.ILoginCustomizer
import net.landevan.cloud.ui.login.password.LoginView
import net.landevan.libcommon.checks.failUnexpected

class LoginCustomizer @Inject constructor() : ILoginCustomizer {

    /**
     * Set only by setup, and replaced on each decorateView call with the views of the latest root
     * view.
     */
    lateinit var loginButton : Button
    lateinit var applicationName: TextView
    lateinit var applicationLogo: ImageView
    lateinit var emailInput: TextInputLayout
    lateinit var passwordInput: TextInputLayout

    /**
     * Gets the EditText inside the TextInputLayout on each access, and calls failUnexpected when
     * the layout has none.
     */
    private val passwordEditText get() = passwordInput.editText ?: failUnexpected("null password field")
    private val usernameEditText get() = emailInput.editText ?: failUnexpected("null username field")

    private fun setup(rootView: View) {
        // The !! turns a missing id in the layout into a NullPointerException here, before any
        // field is used.
        loginButton = rootView.findViewById(R.id.login_screen__login_button)!!
        applicationName = rootView.findViewById(R.id.login_screen__application_name)!!
        applicationLogo = rootView.findViewById(R.id.login_screen__application_logo)!!
        emailInput = rootView.findViewById(R.id.login_screen__username_input)!!
        passwordInput = rootView.findViewById(R.id.login_screen__password_input)!!
    }

    override fun decorateView(rootView: View, view: LoginView) {
        setup(rootView)
        applicationLogo.setImageResource(R.drawable.welcome_icon)
        applicationName.isAllCaps = false
        applicationName.setText(R.string.login_screen__login_details)
        loginButton.setText(R.string.login_screen__login_button)
    }

    override var username: String
        get() = usernameEditText.text.toString()
        set(email) { usernameEditText.setText(email) }

    /**
     * Returns null when both fields pass. Otherwise it sets the error on each failing layout and
     * returns the field that should take focus.
     */
    override fun createLoginView(email: String, password: String): View? {
        val context = usernameEditText.context
        var focusView : View? = null

        if (password.isBlank()) {
            passwordInput.error = context.getString(R.string.login_screen__error_field_required)
            focusView = passwordEditText
        }

        // Checked after the password, so this choice of focus wins: with both fields blank, both
        // errors are set and usernameEditText is returned. Text with no @ fails the EMAIL_ADDRESS
        // pattern even when it is not blank.
        if (email.isBlank() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailInput.error = context.getString(R.string.login_screen__error_field_required)
            focusView = usernameEditText
        }

        return focusView
    }

    override fun getErrorResponse(code: Int): Int {
        return 0
    }

    override fun reset() {
    }

    override fun release() {
    }
}
