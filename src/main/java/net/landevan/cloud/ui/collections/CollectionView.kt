/*
 * Contract the collection presenter drives: toggling the loading indicator, showing tags,
 * signalling that the load has finished and reporting a numeric error code.
 */
package net.landevan.cloud.ui.collections

import net.landevan.appcommon.mvp.BaseView

interface CollectionView : BaseView {
    fun showLoading()

    fun hideLoading()

    fun onLoadFinished()

    fun showTags(tags: List<String>)

    fun showError(errorType: Int)
}
