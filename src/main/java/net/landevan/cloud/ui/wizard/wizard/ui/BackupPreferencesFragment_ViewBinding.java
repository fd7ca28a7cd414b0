/*
 * Connects the fragment's network-usage group and its three choices. The group goes into a
 * fragment field. Each choice view stays in this binder, with a listener that forwards every
 * checked change to one fragment handler. unbind can be called once; it nulls the group field and
 * detaches all three listeners.
 */
package net.landevan.cloud.ui.wizard.wizard.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.landevan.cloud.R;

/**
 * Binds the network choice group and attaches each choice's checked-change handler; unbind()
 * releases both.
 */
public final class BackupPreferencesFragment_ViewBinding implements Unbinder {
  public BackupPreferencesFragment target;

  /**
   * The choice views live here, not in the fragment, so that unbind can remove their listeners.
   */
  public View dataAllView;

  public View dataWifiCellularView;

  public View dataWifiOnlyView;

  public BackupPreferencesFragment_ViewBinding(final BackupPreferencesFragment target, View source) {
    this.target = target;

    View view;
    // Set before any listener is attached; throws if the id is absent or the view is not a
    // RadioGroup.
    target.dataSettingsGroup = Utils.findRequiredViewAsType(source, R.id.wizard_preferences__network_settings, "field 'dataSettingsGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.wizard_preferences__data_all, "method 'onAllDataSelected'");
    dataAllView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Runs for unchecking as well as checking, so the handler has to look at isChecked.
        target.onAllDataSelected(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wizard_preferences__data_wifi_cellural, "method 'onWifiCellularChecked'");
    dataWifiCellularView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onWifiCellularChecked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wizard_preferences__data_wifi_only, "method 'onWifiOnlySelected'");
    dataWifiOnlyView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onWifiOnlySelected(isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    BackupPreferencesFragment target = this.target;
    // The local copy lets this.target be cleared first, so a second call throws at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The choices' listeners are detached below, so they no longer call the fragment after unbind.
    target.dataSettingsGroup = null;

    ((CompoundButton) dataAllView).setOnCheckedChangeListener(null);
    dataAllView = null;
    ((CompoundButton) dataWifiCellularView).setOnCheckedChangeListener(null);
    dataWifiCellularView = null;
    ((CompoundButton) dataWifiOnlyView).setOnCheckedChangeListener(null);
    dataWifiOnlyView = null;
  }
}
