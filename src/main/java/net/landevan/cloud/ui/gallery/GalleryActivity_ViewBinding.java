/*
 * Looks up the progress bar, view pager and toolbar in the source view and stores them in the
 * GalleryActivity's fields; unbind nulls those fields and can run only once.
 */
package net.landevan.cloud.ui.gallery;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.landevan.cloud.R;

public final class GalleryActivity_ViewBinding implements Unbinder {
  public GalleryActivity target;

  public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an error naming the field when the id is absent or the view
    // has another type, so a layout mismatch shows up at bind time.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.item_progress, "field 'progressBar'", ProgressBar.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    GalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.pager = null;
    target.toolbar = null;
  }
}
