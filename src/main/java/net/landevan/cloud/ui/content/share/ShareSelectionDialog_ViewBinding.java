/*
 * Sends taps on the two share choices of a ShareSelectionDialog to onCloudShareClicked and
 * onAndroidShareClicked. No views are stored on the dialog; they are kept only in this binding so
 * that unbind can detach both listeners.
 */
package net.landevan.cloud.ui.content.share;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.landevan.cloud.R;

public final class ShareSelectionDialog_ViewBinding implements Unbinder {
  public ShareSelectionDialog target;

  public View viewCloudShare;

  public View viewAndroidShare;

  public ShareSelectionDialog_ViewBinding(ShareSelectionDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the message names the handler method.
    view = Utils.findRequiredView(source, R.id.share_selection__cloud_share, "method 'onCloudShareClicked'");
    viewCloudShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloudShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_selection__android_share, "method 'onAndroidShareClicked'");
    viewAndroidShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAndroidShareClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ShareSelectionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw here instead of calling setOnClickListener
    // on null fields.
    this.target = null;

    viewCloudShare.setOnClickListener(null);
    viewCloudShare = null;
    viewAndroidShare.setOnClickListener(null);
    viewAndroidShare = null;
  }
}
