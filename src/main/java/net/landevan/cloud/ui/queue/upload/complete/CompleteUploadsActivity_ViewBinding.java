/*
 * Binds a CompleteUploadsActivity's toolbar, list and empty-state group to views under a root view
 * and routes clicks on the clear-all button to the activity; unbind reverses this and throws if
 * run twice.
 */
package net.landevan.cloud.ui.queue.upload.complete;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.landevan.cloud.R;

public final class CompleteUploadsActivity_ViewBinding implements Unbinder {
    public CompleteUploadsActivity target;

    public View target1;

    public CompleteUploadsActivity_ViewBinding(final CompleteUploadsActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view is not of the requested
        // class, so a layout mismatch fails here at bind time rather than later as a null field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.complete_uploads__toolbar, "field 'toolbar'", Toolbar.class);
        target.completeUploads = Utils.findRequiredViewAsType(source, R.id.complete_uploads__queue, "field 'completeUploads'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.complete_uploads__empty_group, "field 'emptyView'", Group.class);
        View view;
        view = Utils.findRequiredView(source, R.id.complete_uploads_clear_all, "method 'onClearPressed$cloud'");
        target1 = view;
        // The debouncing listener drops a click that follows another too closely, so a double tap
        // runs the clear handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearPressed$cloud();
            }
        });
    }

    @Override
    public void unbind() {
        CompleteUploadsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.completeUploads = null;
        target.emptyView = null;

        // Removing the listener also drops the view's reference to the anonymous listener, which
        // holds the activity.
        target1.setOnClickListener(null);
        target1 = null;
    }
}
