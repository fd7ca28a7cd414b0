/*
 * Declares the contract a presenter of DeviceBackupView fulfils for the backup screen: reloading,
 * choosing categories, scanning and backup options, and exposing the ids chosen per media kind.
 */
package net.landevan.cloud.ui.backup

import android.content.Context
import net.landevan.appcommon.mvp.Presenter

interface DeviceBackupPresenter : Presenter<DeviceBackupView> {

    fun refresh()
    fun startBackup()

    fun setCategorySelected(category: Int, selected: Boolean)
    fun selectAll()
    fun deselectAll()

    fun setScanEnabled(context: Context, enabled: Boolean)

    fun setBackupOptions(onCellular: Boolean, whenCharging: Boolean)

    val selectedPhotoIds: List<Long>
    val selectedVideoIds: List<Long>
    val selectedMusicIds: List<Long>
    val selectedDocumentIds: List<Long>

    /**
     * The members the implementation holds; the screen's calls above are joined to them there.
     */
    fun clearSelection()
    fun updateMessagesSelection()
    fun backupSelected(backupContacts: Boolean, includeConversations: Boolean)
    fun load(context: Context, forceReload: Boolean)
    fun selectAll(@Position position: Int, selected: Boolean)
}
