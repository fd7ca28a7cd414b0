/*
 * Binds the shared grid screen's views into BaseGridActivity: the grid recycler with its fast
 * scroller, a device selector and last-backup header, pull-to-refresh, the backup button, and the
 * empty and loading states. A tap on the backup button calls the activity's onBackupPressed
 * through a debouncing listener. The constructor performs every lookup eagerly, so the layout must
 * contain all eleven IDs with matching types. unbind reverses the work once, nulling the fields
 * and detaching the button listener.
 */
package net.landevan.cloud.ui.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.landevan.appcommon.widgets.GridRecyclerView;
import net.landevan.appcommon.widgets.RecyclerViewFastScroller;
import net.landevan.cloud.R;

/**
 * Unlike the other bindings, this class is not final, so a subclass binding can extend it.
 */
public class BaseGridActivity_ViewBinding implements Unbinder {
  public BaseGridActivity target;

  public View backupButtonView;

  public BaseGridActivity_ViewBinding(final BaseGridActivity target, View source) {
    this.target = target;

    View view;
    // GridRecyclerView comes from the appcommon widgets package, and the type check fails if the
    // layout puts a plain RecyclerView under this ID.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gallery_grid__content_recycler, "field 'recyclerView'", GridRecyclerView.class);
    target.deviceSelector = Utils.findRequiredViewAsType(source, R.id.gallery_grid__device_selector, "field 'deviceSelector'", Spinner.class);
    target.lastBackupDate = Utils.findRequiredViewAsType(source, R.id.gallery_grid__last_backup_date, "field 'lastBackupDate'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.gallery_grid__header, "field 'header'", Group.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.gallery_grid__swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.gallery_grid__fastscroller, "field 'fastScroller'", RecyclerViewFastScroller.class);
    view = Utils.findRequiredView(source, R.id.gallery_grid__backup_button, "field 'backupFab' and method 'onBackupPressed$cloud'");
    target.backupFab = Utils.castView(view, R.id.gallery_grid__backup_button, "field 'backupFab'", FloatingActionButton.class);
    // Stored so that unbind can detach the listener after target.backupFab has been nulled.
    backupButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackupPressed();
      }
    });
    target.emptyGroup = Utils.findRequiredViewAsType(source, R.id.gallery_grid__empty_group, "field 'emptyGroup'", Group.class);
    target.emptyLabel = Utils.findRequiredViewAsType(source, R.id.gallery_grid__empty_label, "field 'emptyLabel'", TextView.class);
    target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.gallery_grid__empty_icon, "field 'emptyIcon'", ImageView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.gallery_grid__loading_progress, "field 'loadingProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BaseGridActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.deviceSelector = null;
    target.lastBackupDate = null;
    target.header = null;
    target.swipeRefreshLayout = null;
    target.fastScroller = null;
    target.backupFab = null;
    target.emptyGroup = null;
    target.emptyLabel = null;
    target.emptyIcon = null;
    target.loadingProgress = null;

    // Removing the listener drops the anonymous listener's capture of the final target parameter,
    // so the button no longer holds a path to the activity.
    backupButtonView.setOnClickListener(null);
    backupButtonView = null;
  }
}
