/*
 * Stores eight views found by ID on the activity, then attaches debounced click listeners to the
 * cancel and confirm buttons that call the activity's two handlers. The buttons are kept on the
 * binding so that unbind, after clearing the fields, can detach those listeners.
 */
package net.landevan.cloud.ui.preferences.password_change;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import net.landevan.cloud.R;

/**
 * Binds the password fields and wires the cancel and confirm buttons; unbind() reverses both.
 */
public final class PasswordChangeActivity_ViewBinding implements Unbinder {
  public PasswordChangeActivity target;

  /**
   * Kept only so that unbind can remove the listener set on this button.
   */
  public View cancelButtonView;

  public View confirmButtonView;

  /**
   * target is final so that the anonymous listeners can capture it. They call the activity
   * directly, not through this.target, so they keep working until unbind removes them.
   */
  public PasswordChangeActivity_ViewBinding(final PasswordChangeActivity target, View source) {
    this.target = target;

    View view;
    target.passwordOldWrapper = Utils.findRequiredViewAsType(source, R.id.password_change__password_old_input, "field 'passwordOldWrapper'", TextInputLayout.class);
    target.passwordOld = Utils.findRequiredViewAsType(source, R.id.password_change__password_old_field, "field 'passwordOld'", EditText.class);
    target.passwordNewWrapper = Utils.findRequiredViewAsType(source, R.id.password_change__password_new_input, "field 'passwordNewWrapper'", TextInputLayout.class);
    target.passwordNew = Utils.findRequiredViewAsType(source, R.id.password_change__password_new_field, "field 'passwordNew'", EditText.class);
    target.passwordNewConfirmWrapper = Utils.findRequiredViewAsType(source, R.id.password_change__password_new_confirm_input, "field 'passwordNewConfirmWrapper'", TextInputLayout.class);
    target.passwordNewConfirm = Utils.findRequiredViewAsType(source, R.id.password_change__password_new_confirm_field, "field 'passwordNewConfirm'", EditText.class);
    target.autoLoginCheck = Utils.findRequiredViewAsType(source, R.id.password_change__auto_login_after, "field 'autoLoginCheck'", CheckBox.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The quoted text names the handler method; it appears in the exception thrown when the button
    // ID is missing.
    view = Utils.findRequiredView(source, R.id.password_change__cancel_button, "method 'onPasswordChangeCancel$cloud'");
    cancelButtonView = view;
    // ButterKnife's debouncing listener ignores further debounced clicks, across all views, until
    // the main thread re-enables them after this click. A double tap on confirm therefore runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPasswordChangeCancel$cloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.password_change__confirm_button, "method 'onPasswordChangePressed$cloud'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPasswordChangePressed$cloud();
      }
    });
  }

  @Override
  public void unbind() {
    PasswordChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Unbinding a second time throws here, before any listener is touched.
    this.target = null;

    target.passwordOldWrapper = null;
    target.passwordOld = null;
    target.passwordNewWrapper = null;
    target.passwordNew = null;
    target.passwordNewConfirmWrapper = null;
    target.passwordNewConfirm = null;
    target.autoLoginCheck = null;
    target.toolbar = null;

    // Removing the listeners releases their hold on the activity; the button references are then
    // dropped.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
