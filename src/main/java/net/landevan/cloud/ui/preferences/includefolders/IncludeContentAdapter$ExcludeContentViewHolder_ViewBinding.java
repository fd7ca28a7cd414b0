/*
 * Binds one include-content row: the name text and the exclusion switch found in the row's view,
 * stored on the holder until unbind clears them.
 */
package net.landevan.cloud.ui.preferences.includefolders;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.landevan.cloud.R;

public final class IncludeContentAdapter$ExcludeContentViewHolder_ViewBinding implements Unbinder {
  public IncludeContentAdapter.ExcludeContentViewHolder target;

  public IncludeContentAdapter$ExcludeContentViewHolder_ViewBinding(IncludeContentAdapter.ExcludeContentViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.exclude_content__application_name, "field 'name'", TextView.class);
    // A missing ID, or a view that is not a SwitchCompat, makes the lookup throw with the field
    // name in the message.
    target.excludedSwitch = Utils.findRequiredViewAsType(source, R.id.exclude_content__excluded_switch, "field 'excludedSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    IncludeContentAdapter.ExcludeContentViewHolder target = this.target;
    // A second unbind throws, since the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.excludedSwitch = null;
  }
}
