/*
 * For any error, only asks the presenter to hide its loading indicator; the throwable itself is
 * ignored.
 */
package net.landevan.cloud.ui.collections

import io.reactivex.functions.Consumer

internal class AddTagsErrorConsumer<T>(presenter: CollectionPresenterImpl) : Consumer<Throwable> {
    private var presenter: CollectionPresenterImpl = presenter

    override fun accept(throwable: Throwable) {
        presenter.hideLoadingOnError()
    }
}
