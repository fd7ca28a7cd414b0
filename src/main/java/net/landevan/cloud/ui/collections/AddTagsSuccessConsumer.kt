package net.landevan.cloud.ui.collections

import e.a.e0.g_2

/**
 * Forwards a Boolean loading flag to the presenter's show or hide loading.
 */
internal class AddTagsSuccessConsumer<T>(presenter: CollectionPresenterImpl) : g_2<Boolean> {
    private var presenter: CollectionPresenterImpl = presenter

    override fun c(loading: Boolean) {
        presenter.setLoading(loading)
    }
}
