/*
 * Binds the oauth_login_webview view into OAuthLoginActivity's webView field and clears that field
 * on unbind.
 */
package net.landevan.cloud.ui.login.oauth;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.landevan.cloud.R;

public final class OAuthLoginActivity_ViewBinding implements Unbinder {
  public OAuthLoginActivity target;

  public OAuthLoginActivity_ViewBinding(OAuthLoginActivity target, View source) {
    this.target = target;

    // Binding fails at once if the layout lacks this id or the view is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.oauth_login_webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    OAuthLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
