/*
 * Looks up the backup screen's views by ID in the given root view and assigns them to fields of
 * DeviceBackupActivity. It also routes taps on the confirm button to onBackupButtonPressed$cloud.
 * The constructor does all the binding at once. unbind reverses it by nulling those fields and
 * detaching the click listener, and it may be called only once per instance.
 */
package net.landevan.cloud.ui.backup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.landevan.cloud.R;

public final class DeviceBackupActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  public DeviceBackupActivity target;

  /**
   * Kept apart from target.backupFab so that unbind can still reach the button to remove its
   * listener after the activity's field is cleared.
   */
  public View backupFabView;

  public DeviceBackupActivity_ViewBinding(final DeviceBackupActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.device_backup__swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.device_backup__content_recycler, "field 'recyclerView'", RecyclerView.class);
    target.emptyGroup = Utils.findRequiredViewAsType(source, R.id.device_backup__empty_group, "field 'emptyGroup'", Group.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.device_backup__empty_label, "field 'emptyText'", TextView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.device_backup__loading_progress, "field 'loadingProgress'", ProgressBar.class);
    target.contentScanWarning = Utils.findRequiredViewAsType(source, R.id.device_backup__content_scan_warning, "field 'contentScanWarning'", LinearLayout.class);
    target.warning = Utils.findRequiredViewAsType(source, R.id.device_backup__content_scan_warning_text, "field 'warning'", TextView.class);
    // Looked up as a plain View first because the same view serves both the backupFab field and
    // the click handler. castView then throws if it is not a FloatingActionButton.
    view = Utils.findRequiredView(source, R.id.device_backup__confirm_button, "field 'backupFab' and method 'onBackupButtonPressed$cloud'");
    target.backupFab = Utils.castView(view, R.id.device_backup__confirm_button, "field 'backupFab'", FloatingActionButton.class);
    backupFabView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the main thread has run its
    // re-enable step, so a quick double tap is reported once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackupButtonPressed$cloud();
      }
    });
    target.infoText = Utils.findRequiredViewAsType(source, R.id.device_backup__info_header, "field 'infoText'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceBackupActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.emptyGroup = null;
    target.emptyText = null;
    target.loadingProgress = null;
    target.contentScanWarning = null;
    target.warning = null;
    target.backupFab = null;
    target.infoText = null;

    backupFabView.setOnClickListener(null);
    backupFabView = null;
  }
}
