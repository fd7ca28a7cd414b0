/*
 * View contract the OAuth presenter drives: error text and post-login navigation.
 */
package net.landevan.cloud.ui.login.oauth

import net.landevan.appcommon.mvp.BaseView

interface OAuthLoginView : BaseView {
    fun showError(text: CharSequence)

    fun navigateAfterLogin(isWizard: Boolean)
}
