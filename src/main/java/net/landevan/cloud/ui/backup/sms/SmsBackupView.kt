/*
 * Callbacks through which SmsBackupPresenter hands conversations and selected addresses to the
 * screen.
 */
package net.landevan.cloud.ui.backup.sms

import net.landevan.appcommon.mvp.BaseView
import net.landevan.libsms.model.SmsConversation

interface SmsBackupView : BaseView {
    fun showSelectedAddresses(addresses: List<String>)

    fun showConversations(conversations: List<SmsConversation>)
}
