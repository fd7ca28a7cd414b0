/*
 * Binds a DeviceRestoreActivity's header, list, empty-state and progress views, toolbar and
 * confirm button to views under a root view, and routes confirm-button clicks to the activity's
 * confirm handler. The confirm button is found once and serves both as a typed field and as the
 * click source, which is why it is also kept in target1. unbind clears every field, then detaches
 * the listener; it is valid once per binding.
 */
package net.landevan.cloud.ui.restore.device;

import android.view.View;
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

public final class DeviceRestoreActivity_ViewBinding implements Unbinder {
    public DeviceRestoreActivity target;

    /**
     * The confirm button as a plain View, retained only so unbind can remove its listener.
     */
    public View target1;

    public DeviceRestoreActivity_ViewBinding(final DeviceRestoreActivity target, View source) {
        this.target = target;

        target.headerText = Utils.findRequiredViewAsType(source, R.id.device_restore__header_text, "field 'headerText'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.device_restore__swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.contentList = Utils.findRequiredViewAsType(source, R.id.device_restore__content_list, "field 'contentList'", RecyclerView.class);
        target.emptyViewText = Utils.findRequiredViewAsType(source, R.id.device_restore__empty_text, "field 'emptyViewText'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.device_restore__toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        // Found once for two uses, so the error description names both the field and the handler
        // method.
        view = Utils.findRequiredView(source, R.id.device_restore__confirm_button, "field 'restoreButton' and method 'onConfirm$cloud'");
        // castView throws if the view found is not a FloatingActionButton; the same view object
        // then gets the listener below.
        target.restoreButton = Utils.castView(view, R.id.device_restore__confirm_button, "field 'restoreButton'", FloatingActionButton.class);
        target1 = view;
        // Debouncing drops a click that follows another too closely, so one tap runs the confirm
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirm$cloud();
            }
        });
        target.progressGroup = Utils.findRequiredViewAsType(source, R.id.device_restore__loading_group, "field 'progressGroup'", Group.class);
        target.emptyViewGroup = Utils.findRequiredViewAsType(source, R.id.device_restore__empty_view_group, "field 'emptyViewGroup'", Group.class);
        target.progressMessage = Utils.findRequiredViewAsType(source, R.id.device_restore__progress_message, "field 'progressMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        DeviceRestoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerText = null;
        target.swipeRefreshLayout = null;
        target.contentList = null;
        target.emptyViewText = null;
        target.toolbar = null;
        target.restoreButton = null;
        target.progressGroup = null;
        target.emptyViewGroup = null;
        target.progressMessage = null;

        // Cleared after the fields; the listener captures the activity, so removing it ends the
        // view's reference to the activity.
        target1.setOnClickListener(null);
        target1 = null;
    }
}
