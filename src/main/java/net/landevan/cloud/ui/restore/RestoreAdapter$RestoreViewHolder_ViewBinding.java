/*
 * Looks up a restore row's device icon, device name and current-device indicator inside the row
 * view and stores them on the view holder; unbind() clears them. A missing or mistyped view makes
 * the constructor fail with an IllegalStateException naming the field. A second unbind() throws
 * because the target is already null.
 */
package net.landevan.cloud.ui.restore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.landevan.cloud.R;

public final class RestoreAdapter$RestoreViewHolder_ViewBinding implements Unbinder {
  public RestoreAdapter.RestoreViewHolder target;

  public RestoreAdapter$RestoreViewHolder_ViewBinding(RestoreAdapter.RestoreViewHolder target, View source) {
    this.target = target;

    target.deviceIcon = Utils.findRequiredViewAsType(source, R.id.restore_device__device_icon, "field 'deviceIcon'", ImageView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.restore_device__device_name, "field 'deviceName'", TextView.class);
    target.currentDeviceIndicator = Utils.findRequiredViewAsType(source, R.id.restore_device__current_device_indicator, "field 'currentDeviceIndicator'", TextView.class);
  }

  @Override
  public void unbind() {
    RestoreAdapter.RestoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceIcon = null;
    target.deviceName = null;
    target.currentDeviceIndicator = null;
  }
}
