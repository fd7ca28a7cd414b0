/*
 * Binds the SMS picker's recycler and toolbar into SmsBackupActivity and sends taps on the
 * selection_complete view to onComplete$cloud. unbind clears both fields and the listener, and it
 * throws if run twice.
 */
package net.landevan.cloud.ui.backup.sms;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.landevan.cloud.R;

/**
 * Simple viewbinding for SmsBackupActivity
 */
public final class SmsBackupActivity_ViewBinding implements Unbinder {
  public SmsBackupActivity target;

  public View selectionCompleteView;

  public SmsBackupActivity_ViewBinding(final SmsBackupActivity target, View source) {
    this.target = target;

    View view;
    target.smsRecycler = Utils.findRequiredViewAsType(source, R.id.sms_recycler, "field 'smsRecycler'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // This view has no field on the activity, so the binding keeps its own reference in
    // selectionCompleteView only to detach the listener in unbind.
    view = Utils.findRequiredView(source, R.id.selection_complete, "method 'onComplete$cloud'");
    selectionCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onComplete$cloud();
      }
    });
  }

  @Override
  public void unbind() {
    SmsBackupActivity target = this.target;
    // A null target means unbind already ran, and throwing here makes a double unbind visible
    // instead of silently passing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.smsRecycler = null;
    target.toolbar = null;

    selectionCompleteView.setOnClickListener(null);
    selectionCompleteView = null;
  }
}
