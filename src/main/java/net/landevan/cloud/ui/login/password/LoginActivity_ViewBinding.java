/*
 * Routes clicks on the login button to LoginActivity.doLogin and detaches that listener on unbind;
 * the activity gets no view field, only the listener.
 */
package net.landevan.cloud.ui.login.password;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.landevan.cloud.R;

public final class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  public View loginButtonView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_screen__login_button, "method 'doLogin'");
    loginButtonView = view;
    // The debouncing listener drops a second click that arrives before the first has been
    // processed, so doLogin is not re-entered by a quick repeat tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doLogin();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
