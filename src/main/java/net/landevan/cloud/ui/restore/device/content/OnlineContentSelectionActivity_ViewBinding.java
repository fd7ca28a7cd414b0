/*
 * Binds an OnlineContentSelectionActivity's list, download progress bar, toolbar, empty-state
 * group with its text, icon and loading indicator, swipe-refresh layout and confirm button to
 * views under a root view. Clicks on the confirm button go to the activity's onBackupPressed.
 * unbind nulls each of these fields and then removes the button's listener; target doubles as a
 * flag, so a second unbind throws.
 */
package net.landevan.cloud.ui.restore.device.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.landevan.cloud.R;

public final class OnlineContentSelectionActivity_ViewBinding implements Unbinder {
    public OnlineContentSelectionActivity target;

    /**
     * Same view as confirmFab but typed as View, kept so unbind can detach the listener even after
     * confirmFab is nulled.
     */
    public View target1;

    public OnlineContentSelectionActivity_ViewBinding(final OnlineContentSelectionActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.online_selection__content_recycler, "field 'recyclerView'", RecyclerView.class);
        // The two ProgressBar fields come from different ids: this one from the download progress
        // bar, emptyViewProgress from the loading indicator inside the empty state.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.online_selection__download_progress_bar, "field 'progressBar'", ProgressBar.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.online_selection__empty_group, "field 'emptyView'", Group.class);
        target.emptyViewText = Utils.findRequiredViewAsType(source, R.id.online_selection__empty_text, "field 'emptyViewText'", TextView.class);
        target.emptyViewIcon = Utils.findRequiredViewAsType(source, R.id.online_selection__empty_icon, "field 'emptyViewIcon'", ImageView.class);
        target.emptyViewProgress = Utils.findRequiredViewAsType(source, R.id.online_selection__loading_progress, "field 'emptyViewProgress'", ProgressBar.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.online_selection__swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        View view;
        // One lookup feeds both the typed field and the click handler; the description names both
        // so a missing id points at either use.
        view = Utils.findRequiredView(source, R.id.online_selection__confirm_fab, "field 'confirmFab' and method 'onBackupPressed'");
        target.confirmFab = Utils.castView(view, R.id.online_selection__confirm_fab, "field 'confirmFab'", FloatingActionButton.class);
        target1 = view;
        // The target parameter is final so the anonymous listener can capture it; each debounced
        // click calls onBackupPressed on that activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackupPressed();
            }
        });
    }

    @Override
    public void unbind() {
        OnlineContentSelectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.progressBar = null;
        target.toolbar = null;
        target.emptyView = null;
        target.emptyViewText = null;
        target.emptyViewIcon = null;
        target.emptyViewProgress = null;
        target.swipeRefreshLayout = null;
        target.confirmFab = null;

        target1.setOnClickListener(null);
        target1 = null;
    }
}
