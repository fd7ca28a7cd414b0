/*
 * View calls that show collection names, a progress indicator or an empty state.
 */
package net.landevan.cloud.ui.content

interface CollectionSupportView {
    fun showCollections(collections: List<String>)

    fun showProgress()

    fun hideProgress2()

    fun showEmptyState()
}
