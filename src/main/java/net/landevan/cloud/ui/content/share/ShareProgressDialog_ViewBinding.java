/*
 * Binds the views of a ShareProgressDialog. The constructor fills five required view fields on the
 * target and sends taps on the cancel button to onCancel. The cancel button is kept only in this
 * binding, so unbind can remove its listener after nulling the target's fields. unbind throws if
 * called twice.
 */
package net.landevan.cloud.ui.content.share;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.landevan.cloud.R;

public final class ShareProgressDialog_ViewBinding implements Unbinder {
  public ShareProgressDialog target;

  public View viewCancelButton;

  public ShareProgressDialog_ViewBinding(ShareProgressDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the requested type, naming the
    // field in the message.
    target.contentText = Utils.findRequiredViewAsType(source, R.id.share_dialog__content_text, "field 'contentText'", TextView.class);
    target.shareProgress = Utils.findRequiredViewAsType(source, R.id.share_dialog__share_progress, "field 'shareProgress'", ProgressBar.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.share_dialog__progress_text, "field 'progressText'", TextView.class);
    target.progressPercentage = Utils.findRequiredViewAsType(source, R.id.share_dialog__progress_percentage, "field 'progressPercentage'", TextView.class);
    target.itemProgress = Utils.findRequiredViewAsType(source, R.id.share_dialog__item_progress, "field 'itemProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.share_dialog__cancel_button, "method 'onCancel$cloud'");
    viewCancelButton = view;
    // Quick repeated taps are debounced, so a double tap reaches onCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    ShareProgressDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentText = null;
    target.shareProgress = null;
    target.progressText = null;
    target.progressPercentage = null;
    target.itemProgress = null;

    viewCancelButton.setOnClickListener(null);
    viewCancelButton = null;
  }
}
