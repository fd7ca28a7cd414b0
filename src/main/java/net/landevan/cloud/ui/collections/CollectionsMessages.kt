package net.landevan.cloud.ui.collections

import net.landevan.appcommon.ui.base.BaseActivity

/** showMessage of a string resource, as the collections screen calls it (showMessageRes). */
internal fun BaseActivity.showMessage(messageRes: Int) = showMessageRes(messageRes)
