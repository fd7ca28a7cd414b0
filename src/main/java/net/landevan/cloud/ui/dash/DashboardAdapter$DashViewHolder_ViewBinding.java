/*
 * Finds the holder's name, icon and date views by ID in the source view and stores them on the
 * holder. unbind nulls them and drops the holder.
 */
package net.landevan.cloud.ui.dash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.landevan.cloud.R;

/**
 * Not final: the info and gallery holders' bindings extend it and bind their own views after these.
 */
public class DashboardAdapter$DashViewHolder_ViewBinding implements Unbinder {
  /**
   * Set once here; a subclass binding stores the same holder again in its own typed field.
   */
  public DashboardAdapter.DashViewHolder target;

  public DashboardAdapter$DashViewHolder_ViewBinding(DashboardAdapter.DashViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the ID is missing from source or the view
    // there has another type.
    target.name = Utils.findRequiredViewAsType(source, R.id.last_upload_date, "field 'name'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.card_icon, "field 'icon'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
  }

  @Override
  public void unbind() {
    DashboardAdapter.DashViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding is released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.icon = null;
    target.date = null;
  }
}
