/*
 * Fills the wizard's step strip, pager and both navigation buttons from its layout and routes
 * button clicks to the previous and next handlers. The buttons are kept twice, as typed fields on
 * the activity and as plain views here. This is because unbind() nulls the activity's fields
 * before it removes the listeners.
 */
package net.landevan.cloud.ui.wizard;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.landevan.cloud.R;
import net.landevan.cloud.ui.wizard.wizard.ui.StepPagerStrip;

/**
 * Binds the wizard's step strip, pager and buttons and wires the buttons' click handlers; unbind()
 * reverses both.
 */
public final class WizardActivity_ViewBinding implements Unbinder {
  public WizardActivity target;

  public View previousButtonView;

  public View nextButtonView;

  public WizardActivity_ViewBinding(final WizardActivity target, View source) {
    this.target = target;

    View view;
    target.stepPagerStrip = Utils.findRequiredViewAsType(source, R.id.wizard_activity__step_strip, "field 'stepPagerStrip'", StepPagerStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.wizard_activity__content, "field 'viewPager'", ViewPager.class);
    // The description string names both the field and the method, so a missing view's error shows
    // which binding it broke; castView then checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.wizard_activity__previous_button, "field 'previousButton' and method 'onPreviousButtonPressed$cloud'");
    target.previousButton = Utils.castView(view, R.id.wizard_activity__previous_button, "field 'previousButton'", Button.class);
    previousButtonView = view;
    // Debounced, so a quick double tap calls onPreviousButtonPressed$cloud once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreviousButtonPressed$cloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.wizard_activity__next_button, "field 'nextButton' and method 'onNextButtonPressed$cloud'");
    target.nextButton = Utils.castView(view, R.id.wizard_activity__next_button, "field 'nextButton'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextButtonPressed$cloud();
      }
    });
  }

  @Override
  public void unbind() {
    WizardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind() throw instead of touching views that were
    // already released.
    this.target = null;

    target.stepPagerStrip = null;
    target.viewPager = null;
    target.previousButton = null;
    target.nextButton = null;

    // Detaching the listeners keeps a late click from calling the handlers on an activity whose
    // views are already null.
    previousButtonView.setOnClickListener(null);
    previousButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
