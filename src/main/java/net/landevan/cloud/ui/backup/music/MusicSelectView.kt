/*
 * View contract for music selection, adding text messages and a progress toggle to the shared
 * content-backup view.
 */
package net.landevan.cloud.ui.backup.music

import net.landevan.appcommon.mvp.BaseView
import net.landevan.cloud.ui.backup.common.ContentBackupView
import net.landevan.libpersonal.data.dao.LocalMusicEntity

interface MusicSelectView : BaseView, ContentBackupView<LocalMusicEntity> {
    fun showMessage(message: String)
    fun showProgress(show: Boolean)
}
