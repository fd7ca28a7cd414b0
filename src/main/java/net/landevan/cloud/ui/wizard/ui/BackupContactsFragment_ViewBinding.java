/*
 * Puts the contacts checkbox of the fragment's view into its field and takes it out again on
 * unbind; the binder keeps the fragment only until unbind.
 */
package net.landevan.cloud.ui.wizard.ui;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.landevan.cloud.R;

public final class BackupContactsFragment_ViewBinding implements Unbinder {
  public BackupContactsFragment target;

  public BackupContactsFragment_ViewBinding(BackupContactsFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a CheckBox; the quoted field name appears in
    // that error.
    target.backupContactsCheckBox = Utils.findRequiredViewAsType(source, R.id.wizard_contacts__checkbox, "field 'backupContactsCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    BackupContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backupContactsCheckBox = null;
  }
}
