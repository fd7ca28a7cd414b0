/*
 * Binds a collection details grid cell's views into its ViewHolder fields when the holder is built
 * and clears them again on unbind. The holder is kept in target until unbind runs.
 */
package net.landevan.cloud.ui.collections.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.landevan.appcommon.widgets.SquareImageView;
import net.landevan.cloud.R;

public final class CollectionDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CollectionDetailsAdapter.ViewHolder target;

  public CollectionDetailsAdapter$ViewHolder_ViewBinding(CollectionDetailsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, with the field name in the message, if its id is missing from the cell
    // layout. A layout that lacks any of these four views therefore fails as soon as the holder is
    // made.
    target.thumb = Utils.findRequiredViewAsType(source, R.id.grid_content__image, "field 'thumb'", SquareImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.grid_content__info, "field 'title'", TextView.class);
    // checked stays a plain View; no cast is made.
    target.checked = Utils.findRequiredView(source, R.id.grid_content__selected, "field 'checked'");
    target.typeInfo = Utils.findRequiredViewAsType(source, R.id.grid_content__type_icon, "field 'typeInfo'", ImageView.class);
  }

  @Override
  public void unbind() {
    CollectionDetailsAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
    target.title = null;
    target.checked = null;
    target.typeInfo = null;
  }
}
