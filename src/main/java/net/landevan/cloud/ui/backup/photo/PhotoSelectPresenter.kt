/*
 * Photo screen presenter contract: the generic MVP presenter plus the content backup presenter.
 */
package net.landevan.cloud.ui.backup.photo

import net.landevan.appcommon.mvp.Presenter
import net.landevan.cloud.ui.backup.common.ContentBackupPresenter

interface PhotoSelectPresenter : Presenter<PhotoSelectView>, ContentBackupPresenter<PhotoSelectView>
