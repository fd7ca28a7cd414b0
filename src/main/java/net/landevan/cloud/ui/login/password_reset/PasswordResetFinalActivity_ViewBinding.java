/*
 * Binds the PasswordResetFinalActivity form: phone number, PIN, password and confirmation fields
 * each with its TextInputLayout, the number prefix view and a progress bar, plus proceed and
 * cancel buttons whose clicks call onProceed$cloud and onCancel$cloud. The binding keeps its own
 * references to the two button views so unbind can detach their click listeners after nulling
 * every activity field. The constructor must run before the activity uses these fields, and unbind
 * may run only once.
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

public final class PasswordResetFinalActivity_ViewBinding implements Unbinder {
  public PasswordResetFinalActivity target;

  public View proceedButtonView;
  public View cancelButtonView;

  public PasswordResetFinalActivity_ViewBinding(final PasswordResetFinalActivity target,
      View source) {
    this.target = target;

    // The same local is reused for each button, found once as a plain View and then cast, so one
    // lookup serves both the field and the listener.
    View view;
    // Each lookup throws, naming the field, when the id is missing from the layout or the view is
    // of another type.
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.password_reset_final__phone_number, "field 'phoneNumber'", TextView.class);
    target.phoneNumberTextInput = Utils.findRequiredViewAsType(source, R.id.password_reset_final__phone_number_textinput, "field 'phoneNumberTextInput'", TextInputLayout.class);
    target.pin = Utils.findRequiredViewAsType(source, R.id.password_reset_final__pin, "field 'pin'", TextView.class);
    target.pinTextInput = Utils.findRequiredViewAsType(source, R.id.password_reset_final__pin_textinput, "field 'pinTextInput'", TextInputLayout.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password_reset_final__password, "field 'password'", TextView.class);
    target.passwordTextInput = Utils.findRequiredViewAsType(source, R.id.password_reset_final__password_textinput, "field 'passwordTextInput'", TextInputLayout.class);
    target.passwordConfirmation = Utils.findRequiredViewAsType(source, R.id.password_reset_final__password_confirm, "field 'passwordConfirmation'", TextView.class);
    target.passwordConfirmationTextInput = Utils.findRequiredViewAsType(source, R.id.password_reset_final__password_confirm_textinput, "field 'passwordConfirmationTextInput'", TextInputLayout.class);
    target.prefixView = Utils.findRequiredViewAsType(source, R.id.password_reset_final__msisdn_prefix, "field 'prefixView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.password_reset_final__progress, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.password_reset_final__button_proceed, "field 'proceedButton' and method 'onProceed$cloud'");
    // castView checks that the view found above is a Button; a mismatch fails here with the field
    // named.
    target.proceedButton = Utils.castView(view, R.id.password_reset_final__button_proceed, "field 'proceedButton'", Button.class);
    // Kept on the binding because unbind nulls the activity field before it removes this listener.
    proceedButtonView = view;
    // Clicks go through the debouncing listener, so a click arriving while the previous one is
    // still being handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProceed$cloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.password_reset_final__button_cancel, "field 'cancelButton' and method 'onCancel$cloud'");
    target.cancelButton = Utils.castView(view, R.id.password_reset_final__button_cancel, "field 'cancelButton'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel$cloud();
      }
    });
  }

  @Override
  public void unbind() {
    PasswordResetFinalActivity target = this.target;
    // A second unbind throws here before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumber = null;
    target.phoneNumberTextInput = null;
    target.pin = null;
    target.pinTextInput = null;
    target.password = null;
    target.passwordTextInput = null;
    target.passwordConfirmation = null;
    target.passwordConfirmationTextInput = null;
    target.prefixView = null;
    target.progressBar = null;
    target.proceedButton = null;
    target.cancelButton = null;

    // Removing the listeners releases the anonymous classes, which hold the activity through the
    // captured final target parameter.
    proceedButtonView.setOnClickListener(null);
    proceedButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
