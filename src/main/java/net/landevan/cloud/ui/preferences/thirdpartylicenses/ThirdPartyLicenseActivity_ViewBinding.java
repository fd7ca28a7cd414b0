/*
 * Looks up the license screen's toolbar, progress bar and web view in the given root view and
 * stores them into the activity's fields. unbind() clears those fields again. The constructor
 * needs the activity's layout to be in place already, and unbind() may run only once.
 */
package net.landevan.cloud.ui.preferences.thirdpartylicenses;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.landevan.cloud.R;

public final class ThirdPartyLicenseActivity_ViewBinding implements Unbinder {
  public ThirdPartyLicenseActivity target;

  public ThirdPartyLicenseActivity_ViewBinding(ThirdPartyLicenseActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.thirdparty_licenses__toolbar, "field 'toolbar'", Toolbar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.thirdparty_licenses__progress_bar, "field 'progress'", ProgressBar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.thirdparty_licenses__content_view, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    ThirdPartyLicenseActivity target = this.target;
    // The target is cleared before the fields, so a second unbind() finds null and throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progress = null;
    target.webview = null;
  }
}
