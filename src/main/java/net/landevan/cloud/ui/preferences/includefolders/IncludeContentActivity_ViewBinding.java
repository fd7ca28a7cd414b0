/*
 * Finds the activity's application list and toolbar by ID in its root view and stores them on the
 * activity. unbind nulls both and drops the activity.
 */
package net.landevan.cloud.ui.preferences.includefolders;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.landevan.cloud.R;

public final class IncludeContentActivity_ViewBinding implements Unbinder {
  public IncludeContentActivity target;

  public IncludeContentActivity_ViewBinding(IncludeContentActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the ID is missing or the view has another type.
    target.applicationList = Utils.findRequiredViewAsType(source, R.id.exclude_content__application_list, "field 'applicationList'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.exclude_content__toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    IncludeContentActivity target = this.target;
    // Unbinding a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applicationList = null;
    target.toolbar = null;
  }
}
