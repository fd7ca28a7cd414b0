/*
 * Wires the filter screen of a GridFilterActivity. The constructor finds each required view in the
 * source layout, stores it in the target's fields and attaches listeners that forward user actions
 * to the target's handlers. Each view that gets a listener is also kept in a field of this
 * binding, so unbind can detach that listener later. The start and end checkboxes forward plain
 * clicks, while the uploaded and taken checkboxes forward checked-state changes with the new
 * value. unbind is meant to run once after construction; a second call throws.
 */
package net.landevan.cloud.ui.content.filter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.landevan.appcommon.widgets.UserSelectSpinner;
import net.landevan.cloud.R;

public final class GridFilterActivity_ViewBinding implements Unbinder {
  public GridFilterActivity target;

  /**
   * The view* fields hold the views that have listeners, so unbind can remove them. Without them,
   * the listeners, which capture the target, would stay attached.
   */
  public View viewDateRangeStart;

  public View viewDateRangeEnd;

  public View viewDateRangeStartCheck;

  public View viewDateRangeEndCheck;

  public View viewDateUploadedChecked;

  public View viewDateTakenChecked;

  public View viewApplyFilter;

  public View viewCancelFilter;

  public View viewClearFilter;

  public GridFilterActivity_ViewBinding(GridFilterActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws here, naming the field in the message, so
    // construction fails as soon as the layout and the target's fields disagree.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.date_range_start, "field 'dateRangeStart' and method 'onRangeStartClicked$cloud'");
    target.dateRangeStart = Utils.castView(view, R.id.date_range_start, "field 'dateRangeStart'", TextView.class);
    viewDateRangeStart = view;
    // The debouncing listener drops a rapid repeat click, so a double tap calls
    // onRangeStartClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRangeStartClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_range_end, "field 'dateRangeEnd' and method 'onRangeEndClicked$cloud'");
    target.dateRangeEnd = Utils.castView(view, R.id.date_range_end, "field 'dateRangeEnd'", TextView.class);
    viewDateRangeEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRangeEndClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_range_start_check, "field 'dateRangeStartCheck' and method 'onRangeStartCheckChanged$cloud'");
    target.dateRangeStartCheck = Utils.castView(view, R.id.date_range_start_check, "field 'dateRangeStartCheck'", CheckBox.class);
    viewDateRangeStartCheck = view;
    // These checkboxes use a click listener, not a checked-change one. The handler gets no state
    // and is not called when the box is checked from code, so it must read dateRangeStartCheck
    // itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRangeStartCheckChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_range_end_check, "field 'dateRangeEndCheck' and method 'onRangeEndCheckChanged$cloud'");
    target.dateRangeEndCheck = Utils.castView(view, R.id.date_range_end_check, "field 'dateRangeEndCheck'", CheckBox.class);
    viewDateRangeEndCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRangeEndCheckChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_uploaded_checked, "field 'dateUploadedChecked' and method 'onDateUploadedChecked$cloud'");
    target.dateUploadedChecked = Utils.castView(view, R.id.date_uploaded_checked, "field 'dateUploadedChecked'", CheckBox.class);
    viewDateUploadedChecked = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onDateUploadedChecked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.date_taken_checked, "field 'dateTakenChecked' and method 'onDateTakenChecked$cloud'");
    target.dateTakenChecked = Utils.castView(view, R.id.date_taken_checked, "field 'dateTakenChecked'", CheckBox.class);
    viewDateTakenChecked = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onDateTakenChecked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_filter, "field 'applyButton' and method 'onApplyPressed$cloud'");
    target.applyButton = Utils.castView(view, R.id.apply_filter, "field 'applyButton'", Button.class);
    viewApplyFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplyPressed();
      }
    });
    // The year spinner is only stored. No listener is attached, so it has no view* field and
    // unbind only nulls it.
    target.yearSpinner = Utils.findRequiredViewAsType(source, R.id.year_spinner, "field 'yearSpinner'", UserSelectSpinner.class);
    // Cancel and clear are bound for clicks only; the target has no field for them.
    view = Utils.findRequiredView(source, R.id.cancel_filter, "method 'onCancelPressed$cloud'");
    viewCancelFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_filter, "method 'onClearPressed$cloud'");
    viewClearFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearPressed();
      }
    });
  }

  @Override
  public void unbind() {
    GridFilterActivity target = this.target;
    // The target is cleared before anything else, so a second unbind call fails at this check
    // rather than on the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops its references to the views, so it cannot use them after
    // unbind.
    target.toolbar = null;
    target.dateRangeStart = null;
    target.dateRangeEnd = null;
    target.dateRangeStartCheck = null;
    target.dateRangeEndCheck = null;
    target.dateUploadedChecked = null;
    target.dateTakenChecked = null;
    target.applyButton = null;
    target.yearSpinner = null;

    // Each listener is removed before its view field is dropped, so clicks after unbind no longer
    // reach the target.
    viewDateRangeStart.setOnClickListener(null);
    viewDateRangeStart = null;
    viewDateRangeEnd.setOnClickListener(null);
    viewDateRangeEnd = null;
    viewDateRangeStartCheck.setOnClickListener(null);
    viewDateRangeStartCheck = null;
    viewDateRangeEndCheck.setOnClickListener(null);
    viewDateRangeEndCheck = null;
    ((CompoundButton) viewDateUploadedChecked).setOnCheckedChangeListener(null);
    viewDateUploadedChecked = null;
    ((CompoundButton) viewDateTakenChecked).setOnCheckedChangeListener(null);
    viewDateTakenChecked = null;
    viewApplyFilter.setOnClickListener(null);
    viewApplyFilter = null;
    viewCancelFilter.setOnClickListener(null);
    viewCancelFilter = null;
    viewClearFilter.setOnClickListener(null);
    viewClearFilter = null;
  }
}
