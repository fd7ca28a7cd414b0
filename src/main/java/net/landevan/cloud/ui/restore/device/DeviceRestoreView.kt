/*
 * Callbacks the restore presenter drives: prompts, permission requests, loading state, model
 * display, errors and restore success.
 */
package net.landevan.cloud.ui.restore.device

import android.content.Intent

import net.landevan.appcommon.mvp.BaseView
import net.landevan.libpersonal.data.model.DeviceRestoreModel

interface DeviceRestoreView : BaseView {
  fun showDefaultSmsPrompt()

  fun showRestoreStart()

  /**
   * Codes come from the presenter's error mapping, plus 10 when a restore is blocked on the
   * default SMS role.
   */
  fun showError(errorCode: Int)

  fun launchIntent(intent: Intent)

  fun showModel(restoreModel: DeviceRestoreModel)

  fun requestPermissions(permissions: Array<out String>)

  fun setLoading(isLoading: Boolean)

  fun showRestoreSuccess()
}
