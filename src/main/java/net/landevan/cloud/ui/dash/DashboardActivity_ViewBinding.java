/*
 * Routes touch events on the cancel_all view to the DashboardActivity, then on unbind removes that
 * listener and drops both references so the binding can be cleared only once.
 */
package net.landevan.cloud.ui.dash;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.landevan.cloud.R;

public final class DashboardActivity_ViewBinding implements Unbinder {
  public DashboardActivity target;

  public View cancelAllView;

  @SuppressLint("ClickableViewAccessibility")
  public DashboardActivity_ViewBinding(final DashboardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel_all, "method 'onCancelAllTouch$cloud'");
    cancelAllView = view;
    // The boolean returned by the activity decides whether the touch event counts as consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onCancelAllTouch$cloud(v, event);
      }
    });
  }

  @Override
  public void unbind() {
    // Checking first makes a second unbind fail here rather than with a null pointer on
    // cancelAllView below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelAllView.setOnTouchListener(null);
    cancelAllView = null;
  }
}
