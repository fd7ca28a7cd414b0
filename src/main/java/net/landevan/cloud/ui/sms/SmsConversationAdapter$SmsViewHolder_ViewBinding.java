/*
 * Finds a conversation row's total, last-message and contact text views and its check box, stores
 * them on the view holder, and nulls them again in unbind(). Each lookup fails with an
 * IllegalStateException naming the field when the id is absent or the type differs. unbind()
 * clears the target first, so calling it twice throws.
 */
package net.landevan.cloud.ui.sms;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.landevan.cloud.R;

public final class SmsConversationAdapter$SmsViewHolder_ViewBinding implements Unbinder {
  public SmsConversationAdapter.SmsViewHolder target;

  public SmsConversationAdapter$SmsViewHolder_ViewBinding(SmsConversationAdapter.SmsViewHolder target, View source) {
    this.target = target;

    target.total = Utils.findRequiredViewAsType(source, R.id.sms_total, "field 'total'", TextView.class);
    target.lastMessage = Utils.findRequiredViewAsType(source, R.id.sms_last_message, "field 'lastMessage'", TextView.class);
    target.user = Utils.findRequiredViewAsType(source, R.id.sms_user, "field 'user'", TextView.class);
    target.checked = Utils.findRequiredViewAsType(source, R.id.row_checked, "field 'checked'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SmsConversationAdapter.SmsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.total = null;
    target.lastMessage = null;
    target.user = null;
    target.checked = null;
  }
}
