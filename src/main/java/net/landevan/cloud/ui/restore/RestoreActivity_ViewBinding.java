/*
 * Binds a RestoreActivity's list, header text, swipe-refresh layout, empty-state group and
 * message, and progress bar to views under a root view; it sets no click handlers, so unbind only
 * has fields to clear.
 */
package net.landevan.cloud.ui.restore;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.landevan.cloud.R;

public final class RestoreActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind reads it first and throws if it is already
     * null, which guards against a double unbind.
     */
    public RestoreActivity target;

    public RestoreActivity_ViewBinding(RestoreActivity target, View source) {
        this.target = target;

        // Every lookup here is required: a missing id or a view of another class throws, naming
        // the field in the message.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.restore_screen__device_list, "field 'recycler'", RecyclerView.class);
        target.infoHeader = Utils.findRequiredViewAsType(source, R.id.restore_screen__header_info, "field 'infoHeader'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.restore_screen__swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.emptyGroup = Utils.findRequiredViewAsType(source, R.id.restore_screen__empty_group, "field 'emptyGroup'", Group.class);
        target.emptyMessageText = Utils.findRequiredViewAsType(source, R.id.restore_screen__empty_message, "field 'emptyMessageText'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.restore_screen__progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        RestoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding views of a layout that is no longer
        // in use.
        target.recycler = null;
        target.infoHeader = null;
        target.swipeRefreshLayout = null;
        target.emptyGroup = null;
        target.emptyMessageText = null;
        target.progressBar = null;
    }
}
