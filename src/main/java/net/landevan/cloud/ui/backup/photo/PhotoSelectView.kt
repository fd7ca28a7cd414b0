/*
 * Photo screen view contract: the base view plus the backup list view typed to local photos.
 */
package net.landevan.cloud.ui.backup.photo

import net.landevan.appcommon.mvp.BaseView
import net.landevan.cloud.ui.backup.common.ContentBackupView
import net.landevan.libpersonal.data.dao.LocalPhotoEntity

interface PhotoSelectView : BaseView, ContentBackupView<LocalPhotoEntity>
