package net.landevan.cloud.ui.collections

import e.a.e0.g_2

/**
 * Any failure only hides the loading indicator; the error itself is not shown.
 */
internal class AddTagsErrorConsumer<T>(presenter: CollectionPresenterImpl) : g_2<Throwable> {
    private var presenter: CollectionPresenterImpl = presenter

    override fun c(throwable: Throwable) {
        presenter.hideLoadingOnError()
    }
}
