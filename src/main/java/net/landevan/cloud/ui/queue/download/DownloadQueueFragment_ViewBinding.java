/*
 * Finds the download queue fragment's two lists and empty-state views in its layout, stores them
 * into the fragment and wires the show-completed button to the fragment's handler. A missing or
 * wrongly typed view makes the constructor throw an IllegalStateException naming the field.
 * unbind() nulls the fields and detaches the listener, and a second call throws.
 */
package net.landevan.cloud.ui.queue.download;

import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.landevan.cloud.R;

/**
 * Binds the fragment's lists and empty views and wires the completed-downloads button; unbind()
 * reverses both.
 */
public final class DownloadQueueFragment_ViewBinding implements Unbinder {
  public DownloadQueueFragment target;

  /**
   * The button has no field on the fragment, so this reference is what lets unbind() remove its
   * listener.
   */
  public View showCompletedView;

  public DownloadQueueFragment_ViewBinding(final DownloadQueueFragment target, View source) {
    this.target = target;

    View view;
    target.downloadQueue = Utils.findRequiredViewAsType(source, R.id.download_queue__download_queue, "field 'downloadQueue'", RecyclerView.class);
    target.activeDownloadQueue = Utils.findRequiredViewAsType(source, R.id.download_queue__active_download_queue, "field 'activeDownloadQueue'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.download_queue__empty_group, "field 'emptyView'", Group.class);
    // Bound as a plain View, so any view type with this id is accepted.
    target.emptyActiveView = Utils.findRequiredView(source, R.id.download_queue__empty_active_view, "field 'emptyActiveView'");
    view = Utils.findRequiredView(source, R.id.download_queue__show_completed_downloads, "method 'onShowCompletedClicked$cloud'");
    showCompletedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowCompletedClicked$cloud();
      }
    });
  }

  @Override
  public void unbind() {
    DownloadQueueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadQueue = null;
    target.activeDownloadQueue = null;
    target.emptyView = null;
    target.emptyActiveView = null;

    showCompletedView.setOnClickListener(null);
    showCompletedView = null;
  }
}
