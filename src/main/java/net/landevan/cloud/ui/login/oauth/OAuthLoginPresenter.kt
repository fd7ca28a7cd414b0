/*
 * Contract the OAuth WebView uses to test URLs and rewrite unhandled ones.
 */
package net.landevan.cloud.ui.login.oauth

import net.landevan.appcommon.mvp.Presenter

interface OAuthLoginPresenter : Presenter<OAuthLoginView> {
    fun resolveUrl(url: String): String
    fun isHandledUrl(url: String): Boolean
}
