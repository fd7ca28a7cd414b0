/*
 * View contract for the video selection screen, joining the base MVP view with the content-backup
 * view typed to LocalVideoEntity.
 */
package net.landevan.cloud.ui.backup.video

import net.landevan.appcommon.mvp.BaseView
import net.landevan.cloud.ui.backup.common.ContentBackupView
import net.landevan.libpersonal.data.dao.LocalVideoEntity

interface VideoSelectView : BaseView, ContentBackupView<LocalVideoEntity>
