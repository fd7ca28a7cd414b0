/*
 * Adds the gallery holder's horizontal list to the three dash views that the base binding sets.
 * Binding runs the base first, and unbinding clears this binding's own field first.
 */
package net.landevan.cloud.ui.dash;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import net.landevan.cloud.R;

public final class DashboardAdapter$GalleryViewHolder_ViewBinding extends DashboardAdapter$DashViewHolder_ViewBinding {
  public DashboardAdapter.GalleryViewHolder target;

  public DashboardAdapter$GalleryViewHolder_ViewBinding(DashboardAdapter.GalleryViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.horizontalList = Utils.findRequiredViewAsType(source, R.id.horizontal_list, "field 'horizontalList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DashboardAdapter.GalleryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horizontalList = null;

    // The base unbind comes last and clears name, icon, date and the base's own target.
    super.unbind();
  }
}
