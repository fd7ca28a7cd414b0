/*
 * Stores the completed-downloads screen's toolbar, list and empty group into the activity and
 * routes clicks on the clear button to its handler. unbind() clears the target first, so a repeat
 * call throws. It then nulls the views and removes the button's listener so no click reaches the
 * activity afterwards.
 */
package net.landevan.cloud.ui.queue.download.complete;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.landevan.cloud.R;

/**
 * Binds the completed downloads list and wires its clear button; unbind() reverses both.
 */
public final class CompleteDownloadsActivity_ViewBinding implements Unbinder {
  public CompleteDownloadsActivity target;

  /**
   * The clear button is not a field of the activity, so the binding keeps it in order to detach
   * the listener in unbind().
   */
  public View clearButtonView;

  public CompleteDownloadsActivity_ViewBinding(final CompleteDownloadsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.complete_downloads__toolbar, "field 'toolbar'", Toolbar.class);
    target.completeDownloads = Utils.findRequiredViewAsType(source, R.id.complete_downloads__queue, "field 'completeDownloads'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.complete_downloads__empty_group, "field 'emptyView'", Group.class);
    view = Utils.findRequiredView(source, R.id.complete_downloads__clear_btn, "method 'onClearAllClick$cloud'");
    clearButtonView = view;
    // Debounced, so two quick taps call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearAllClick$cloud();
      }
    });
  }

  @Override
  public void unbind() {
    CompleteDownloadsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.completeDownloads = null;
    target.emptyView = null;

    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
  }
}
