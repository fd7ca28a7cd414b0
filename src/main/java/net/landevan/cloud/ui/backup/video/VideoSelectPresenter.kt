/*
 * Presenter contract for video selection, combining the MVP presenter and the content-backup
 * operations, both typed to VideoSelectView.
 */
package net.landevan.cloud.ui.backup.video

import net.landevan.appcommon.mvp.Presenter
import net.landevan.cloud.ui.backup.common.ContentBackupPresenter

interface VideoSelectPresenter : Presenter<VideoSelectView>, ContentBackupPresenter<VideoSelectView>
