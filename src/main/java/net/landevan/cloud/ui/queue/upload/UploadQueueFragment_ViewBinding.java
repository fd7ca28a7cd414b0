/*
 * Binds an UploadQueueFragment's view fields to views found under a root view and wires the
 * show-completed button's click to the fragment, then undoes both in unbind. The constructor must
 * run once the layout exists; unbind may run only once, since a second call finds target already
 * null and throws.
 */
package net.landevan.cloud.ui.queue.upload;

import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.landevan.cloud.R;

public final class UploadQueueFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind so it can clear this fragment's fields; null afterwards marks the binding
     * as spent.
     */
    public UploadQueueFragment target;

    /**
     * Kept so unbind can detach the click listener from the exact view it was set on.
     */
    public View target1;

    public UploadQueueFragment_ViewBinding(final UploadQueueFragment target, View source) {
        this.target = target;

        target.uploadQueue = Utils.findRequiredViewAsType(source, R.id.upload_queue__upload_queue, "field 'uploadQueue'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.upload_queue__empty_group, "field 'emptyView'", Group.class);
        target.activeUploads = Utils.findRequiredViewAsType(source, R.id.upload_queue__active_uploads, "field 'activeUploads'", RecyclerView.class);
        target.emptyActiveView = Utils.findRequiredView(source, R.id.upload_queue__empty_active_view, "field 'emptyActiveView'");
        View view;
        // The lookup throws, naming the handler method, if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.upload_queue__show_completed_uploads_button, "method 'onShowCompletedClicked$cloud'");
        target1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowCompletedClicked$cloud();
            }
        });
    }

    @Override
    public void unbind() {
        UploadQueueFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.uploadQueue = null;
        target.emptyView = null;
        target.activeUploads = null;
        target.emptyActiveView = null;

        target1.setOnClickListener(null);
        target1 = null;
    }
}
