/*
 * Collection screen contract; loadTags starts fetching tag names for the attached view.
 */
package net.landevan.cloud.ui.collections

import net.landevan.appcommon.mvp.Presenter

interface CollectionPresenter : Presenter<CollectionView> {
    fun loadTags()
}
