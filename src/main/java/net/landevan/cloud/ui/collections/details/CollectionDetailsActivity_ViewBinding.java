/*
 * Finds the collection details screen's toolbar, recycler and empty-state views by ID and stores
 * them in CollectionDetailsActivity fields. No listeners are attached, so unbind only has to null
 * those six fields. Each lookup throws if its ID is missing from the layout or the view has a
 * different type, so the layout and these types must change together.
 */
package net.landevan.cloud.ui.collections.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.landevan.cloud.R;

public final class CollectionDetailsActivity_ViewBinding implements Unbinder {
  public CollectionDetailsActivity target;

  public CollectionDetailsActivity_ViewBinding(CollectionDetailsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collectionDetailsRecycler = Utils.findRequiredViewAsType(source, R.id.collection_details_recycler, "field 'collectionDetailsRecycler'", RecyclerView.class);
    // This is a ConstraintLayout Group, which controls the visibility of the views it references
    // in the layout without being their parent.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.collections_details__empty_view, "field 'emptyView'", Group.class);
    target.emptyViewIcon = Utils.findRequiredViewAsType(source, R.id.empty_view_icon, "field 'emptyViewIcon'", ImageView.class);
    target.emptyViewText = Utils.findRequiredViewAsType(source, R.id.empty_view_text, "field 'emptyViewText'", TextView.class);
    target.emptyViewProgress = Utils.findRequiredViewAsType(source, R.id.empty_view_progress, "field 'emptyViewProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CollectionDetailsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that a second unbind call fails at the null check instead of
    // repeating the work.
    this.target = null;

    target.toolbar = null;
    target.collectionDetailsRecycler = null;
    target.emptyView = null;
    target.emptyViewIcon = null;
    target.emptyViewText = null;
    target.emptyViewProgress = null;
  }
}
