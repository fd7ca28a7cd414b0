/*
 * Fills the queue activity's view fields from its layout and attaches click listeners to two
 * views. Each clicked view is kept in a field of this binding so unbind() can detach its listener
 * later. After unbind() the activity's fields are null, and a second call throws.
 */
package net.landevan.cloud.ui.queue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;

import net.landevan.cloud.R;

/**
 * Binds the queue screen's pager, tabs and action menu and wires its two actions; unbind()
 * reverses both.
 */
public final class QueueActivity_ViewBinding implements Unbinder {
  public QueueActivity target;

  /**
   * Held here as well as on the activity because unbind() nulls the activity's pauseFab first and
   * still needs the view to drop its listener.
   */
  public View pauseFabView;

  /**
   * The cancel-uploads view has no field on the activity, so this is the only reference unbind()
   * has to it.
   */
  public View uploadCancelView;

  public QueueActivity_ViewBinding(final QueueActivity target, View source) {
    this.target = target;

    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.fam = Utils.findRequiredViewAsType(source, R.id.queue_actions, "field 'fam'", FloatingActionMenu.class);
    // One lookup serves both the field and the click handler. castView then fails with an
    // IllegalStateException naming pauseFab if the view is not a FloatingActionButton.
    view = Utils.findRequiredView(source, R.id.queue_pause_unpause, "field 'pauseFab' and method 'onPauseActionClicked$cloud'");
    target.pauseFab = Utils.castView(view, R.id.queue_pause_unpause, "field 'pauseFab'", FloatingActionButton.class);
    pauseFabView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on one another, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPauseActionClicked$cloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.queue_actions__upload_cancel, "method 'onUploadsCancelClick$cloud'");
    uploadCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUploadsCancelClick$cloud();
      }
    });
  }

  @Override
  public void unbind() {
    QueueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.tabs = null;
    target.fam = null;
    target.pauseFab = null;

    // Removing the listeners stops later clicks from reaching an activity whose view fields are
    // already null.
    pauseFabView.setOnClickListener(null);
    pauseFabView = null;
    uploadCancelView.setOnClickListener(null);
    uploadCancelView = null;
  }
}
