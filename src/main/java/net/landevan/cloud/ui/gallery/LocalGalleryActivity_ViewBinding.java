/*
 * Fills LocalGalleryActivity's toolbar and pager fields from the source view and nulls them again
 * on unbind, which throws if called a second time.
 */
package net.landevan.cloud.ui.gallery;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.landevan.cloud.R;

public final class LocalGalleryActivity_ViewBinding implements Unbinder {
  public LocalGalleryActivity target;

  public LocalGalleryActivity_ViewBinding(LocalGalleryActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so this.target can be cleared first while the activity
    // fields are still reachable.
    LocalGalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.pager = null;
  }
}
