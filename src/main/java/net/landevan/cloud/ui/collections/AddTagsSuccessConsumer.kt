/*
 * Forwards each boolean to the presenter: true shows the loading indicator, false hides it.
 */
package net.landevan.cloud.ui.collections

import io.reactivex.functions.Consumer

internal class AddTagsSuccessConsumer<T>(presenter: CollectionPresenterImpl) : Consumer<Boolean> {
    private var presenter: CollectionPresenterImpl = presenter

    override fun accept(loading: Boolean) {
        presenter.setLoading(loading)
    }
}
