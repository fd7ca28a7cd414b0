/*
 * Stores a photo page's date label, zoomable PhotoView and loading spinner on the pager view
 * holder and clears them in unbind(). The constructor fails with an IllegalStateException naming
 * the field if a view is missing or has another type. Clearing the target first makes a second
 * unbind() throw.
 */
package net.landevan.cloud.ui.vh;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;

import net.landevan.cloud.R;

public final class PagerViewHolder_ViewBinding implements Unbinder {
  public PagerViewHolder target;

  public PagerViewHolder_ViewBinding(PagerViewHolder target, View source) {
    this.target = target;

    target.imageDate = Utils.findRequiredViewAsType(source, R.id.photo_gallery__image_date, "field 'imageDate'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.photo_gallery__image, "field 'image'", PhotoView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.photo_gallery__loading, "field 'loading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PagerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageDate = null;
    target.image = null;
    target.loading = null;
  }
}
