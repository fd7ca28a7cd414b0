/*
 * Binds the info holder's button, chart image and info text on top of the name, icon and date that
 * the base binding finds, and clears all six on unbind.
 */
package net.landevan.cloud.ui.dash;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import net.landevan.cloud.R;

public final class DashboardAdapter$InfoViewHolder_ViewBinding extends DashboardAdapter$DashViewHolder_ViewBinding {
  public DashboardAdapter.InfoViewHolder target;

  public DashboardAdapter$InfoViewHolder_ViewBinding(DashboardAdapter.InfoViewHolder target, View source) {
    // The base constructor runs first, so a missing base view throws before these three are looked
    // up.
    super(target, source);
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.card_button, "field 'button'", Button.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", ImageView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
  }

  @Override
  public void unbind() {
    DashboardAdapter.InfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.chart = null;
    target.infoText = null;

    // This binding's own fields are cleared first, then the base clears its three and its target.
    super.unbind();
  }
}
