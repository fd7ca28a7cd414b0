/*
 * Connects a grid ViewHolder's image, selection marker, info text and type icon to the cell view,
 * layered on UploadingViewHolder_ViewBinding. Both bindings work on the same holder and are undone
 * together by one unbind call.
 */
package net.landevan.cloud.ui.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import net.landevan.cloud.R;
import net.landevan.cloud.ui.vh.UploadingViewHolder_ViewBinding;

/**
 * Binds the grid cell's own views after the upload overlay views that the superclass binding
 * attaches.
 */
public final class BaseGridAdapter$ViewHolder_ViewBinding extends UploadingViewHolder_ViewBinding {
  public BaseGridAdapter.ViewHolder target;

  public BaseGridAdapter$ViewHolder_ViewBinding(BaseGridAdapter.ViewHolder target, View source) {
    super(target, source);
    // Kept apart from the superclass's own reference, so this class can clear its four fields and
    // detect a repeated unbind.
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.grid_content__image, "field 'imageView'", ImageView.class);
    target.checkedImage = Utils.findRequiredView(source, R.id.grid_content__selected, "field 'checkedImage'");
    target.info = Utils.findRequiredViewAsType(source, R.id.grid_content__info, "field 'info'", TextView.class);
    target.typeIcon = Utils.findRequiredViewAsType(source, R.id.grid_content__type_icon, "field 'typeIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseGridAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here, before the superclass is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.checkedImage = null;
    target.info = null;
    target.typeIcon = null;

    // The superclass clears its overlay fields last, after these four are cleared.
    super.unbind();
  }
}
