/*
 * Connects the SMS restore screen's toolbar and conversation list to the activity and sends
 * debounced done-button clicks to onComplete$cloud. The done button is kept in the binding so
 * unbind() can remove its listener after clearing the activity's fields. A second unbind() throws.
 */
package net.landevan.cloud.ui.restore.device.sms;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.landevan.cloud.R;

/**
 * Binds the conversation list and toolbar and wires the done button; unbind() reverses both.
 */
public final class SmsRestoreActivity_ViewBinding implements Unbinder {
  public SmsRestoreActivity target;

  /**
   * The done button has no field on the activity, so this is the binding's only handle on it.
   */
  public View doneButtonView;

  public SmsRestoreActivity_ViewBinding(final SmsRestoreActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.smsRecycler = Utils.findRequiredViewAsType(source, R.id.sms_recycler, "field 'smsRecycler'", RecyclerView.class);
    // The shared layout's done button is selection_complete, as in SmsBackupActivity's binding; the
    // annotation's done_button names no view in it.
    view = Utils.findRequiredView(source, R.id.selection_complete, "method 'onComplete$cloud'");
    doneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onComplete$cloud();
      }
    });
  }

  @Override
  public void unbind() {
    SmsRestoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.smsRecycler = null;

    // Without this, a click after unbind() would still call onComplete$cloud on an activity whose
    // toolbar and list are null.
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
  }
}
