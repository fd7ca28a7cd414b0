/*
 * Callbacks the SMS restore presenter uses to show the conversation list and which addresses are
 * selected.
 */
package net.landevan.cloud.ui.restore.device.sms

import net.landevan.appcommon.mvp.BaseView
import net.landevan.libsms.model.SmsConversation

interface SmsRestoreView: BaseView {
    fun showSelectedAddresses(selectedAddresses: List<String>)
    fun showConversations(conversations: List<SmsConversation>)
}
