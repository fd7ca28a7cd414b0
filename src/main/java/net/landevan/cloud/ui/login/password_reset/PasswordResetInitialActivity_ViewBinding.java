/*
 * Binds PasswordResetInitialActivity's username field and its input layout, progress bar, prefix
 * view and proceed and cancel buttons, and routes clicks on those buttons and on the
 * already_have_a_pin view to the activity's matching handlers. The pin view gets a listener but no
 * activity field, so only the binding holds it. Unbind nulls the six activity fields, then
 * detaches all three listeners, and throws on a repeat call.
 */
package net.landevan.cloud.ui.login.password_reset;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import net.landevan.cloud.R;

public final class PasswordResetInitialActivity_ViewBinding implements Unbinder {
  public PasswordResetInitialActivity target;

  public View proceedButtonView;

  public View cancelButtonView;

  public View alreadyHaveAPinView;

  public PasswordResetInitialActivity_ViewBinding(
      final PasswordResetInitialActivity target, View source) {
    this.target = target;

    // Reused for the three clickable views; each is fetched once and then cast or stored as
    // needed.
    View view;
    target.username = Utils.findRequiredViewAsType(source, R.id.password_reset_initial__username, "field 'username'", TextView.class);
    target.usernameInput = Utils.findRequiredViewAsType(source, R.id.password_reset_initial__username_textinput, "field 'usernameInput'", TextInputLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.password_reset_initial__progress, "field 'progress'", ProgressBar.class);
    target.prefixView = Utils.findRequiredViewAsType(source, R.id.password_reset_initial__msisdn_prefix, "field 'prefixView'", TextView.class);
    // The description string names both the field and the handler, so an error for a missing id
    // reports both.
    view = Utils.findRequiredView(source, R.id.password_reset_initial__button_proceed, "field 'proceedButton' and method 'onProceed$cloud'");
    target.proceedButton = Utils.castView(view, R.id.password_reset_initial__button_proceed, "field 'proceedButton'", Button.class);
    proceedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProceed$cloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.password_reset_initial__button_cancel, "field 'cancelButton' and method 'onCancel$cloud'");
    target.cancelButton = Utils.castView(view, R.id.password_reset_initial__button_cancel, "field 'cancelButton'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel$cloud();
      }
    });
    // No cast here: the handler takes no view argument, so only the id must exist.
    view = Utils.findRequiredView(source, R.id.password_reset_initial__already_have_a_pin, "method 'onAlreadyHaveAPin$cloud'");
    alreadyHaveAPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAlreadyHaveAPin$cloud();
      }
    });
  }

  @Override
  public void unbind() {
    PasswordResetInitialActivity target = this.target;
    // Checked before anything is cleared so a repeat call fails with this message instead of a
    // null pointer on the stored views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
    target.usernameInput = null;
    target.progress = null;
    target.prefixView = null;
    target.proceedButton = null;
    target.cancelButton = null;

    proceedButtonView.setOnClickListener(null);
    proceedButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    // alreadyHaveAPinView has no activity field to null, so detaching its listener here is the
    // only cleanup it gets.
    alreadyHaveAPinView.setOnClickListener(null);
    alreadyHaveAPinView = null;
  }
}
