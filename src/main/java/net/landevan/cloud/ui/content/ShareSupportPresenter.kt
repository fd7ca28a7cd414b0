/*
 * Contract for sharing a selection of items from a Context, with onPrepared as the callback, and
 * for cancelling the share.
 */
package net.landevan.cloud.ui.content

import android.content.Context

interface ShareSupportPresenter<T> {
    fun shareItems(selection: List<T>, activity: Context, onPrepared: () -> Unit)

    fun cancelShare()
}
