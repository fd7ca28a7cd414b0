/*
 * Connects the auto and manual backup toggles in the fragment's view to its two handlers. The
 * constructor keeps each view in a field and attaches a listener that forwards every checked
 * change. unbind can be called once; it detaches both listeners and drops the views.
 */
package net.landevan.cloud.ui.wizard.wizard.ui;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.landevan.cloud.R;

/**
 * Attaches the auto and manual buttons' checked-change handlers; unbind() detaches them.
 */
public final class AutoBackupFragment_ViewBinding implements Unbinder {
  public AutoBackupFragment target;

  /**
   * Held here because the fragment has no field for this view, and unbind needs to reach it.
   */
  public View autoView;

  public View manualView;

  public AutoBackupFragment_ViewBinding(final AutoBackupFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the cast below throws unless the view is a CompoundButton.
    view = Utils.findRequiredView(source, R.id.wizard_preferences__auto, "method 'onAutoBackupChanged$cloud'");
    autoView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onAutoBackupChanged$cloud(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wizard_preferences__manual, "method 'onManualBackChanged$cloud'");
    manualView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onManualBackChanged$cloud(isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws before it reaches the views, which are already null
    // by then.
    target = null;

    ((CompoundButton) autoView).setOnCheckedChangeListener(null);
    autoView = null;
    ((CompoundButton) manualView).setOnCheckedChangeListener(null);
    manualView = null;
  }
}
