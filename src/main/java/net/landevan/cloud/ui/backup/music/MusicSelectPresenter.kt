/*
 * Presenter contract for music selection, adding playback from a list position to the shared
 * content-backup operations.
 */
package net.landevan.cloud.ui.backup.music

import net.landevan.appcommon.mvp.Presenter
import net.landevan.cloud.ui.backup.common.ContentBackupPresenter

interface MusicSelectPresenter: Presenter<MusicSelectView>, ContentBackupPresenter<MusicSelectView> {
    fun playItem(position: Int)

}
