/*
 * Presenter calls to reload collections, or to remove and add them as lists of strings.
 */
package net.landevan.cloud.ui.content

interface CollectionSupportPresenter {
    fun reloadCollections()

    fun updateCollections(itemsToRemove: List<String>, itemsToAdd: List<String>)
}
