/*
 * Puts the header TextView of the welcome layout into the fragment's wizardTitle field and clears
 * it on unbind, which throws if called twice.
 */
package net.landevan.cloud.ui.wizard.wizard.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.landevan.cloud.R;

public final class WelcomeFragment_ViewBinding implements Unbinder {
  public WelcomeFragment target;

  public WelcomeFragment_ViewBinding(WelcomeFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a TextView.
    target.wizardTitle = Utils.findRequiredViewAsType(source, R.id.wizard_welcome__header_text, "field 'wizardTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WelcomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wizardTitle = null;
  }
}
