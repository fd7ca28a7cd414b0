/*
 * Loads tag names off the main thread and hands them to the view. Load failures are turned into
 * numeric codes for showError. The subscription is kept in the base class's disposables.
 * hideLoadingOnError and setLoading are the hooks that the add-tags consumers call.
 */
package net.landevan.cloud.ui.collections

import timber.log.Timber

import android.annotation.SuppressLint

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import javax.inject.Inject

import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.appcommon.mvp.view
import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.tags.interactors.TagsInteractor
import net.landevan.libpersonal.features.tags.interactors.TagsManipulationInteractor

class CollectionPresenterImpl @Inject constructor(private val tagsInteractor: TagsInteractor,
                                                  tagsManipulationInteractor: TagsManipulationInteractor,
                                                  private val schedulers: AppRxSchedulers)
    : BasePresenter<CollectionView>(), CollectionPresenter {

    override fun loadTags() {
        // Fetches on the network scheduler and delivers on main, because every view call touches
        // UI. doAfterTerminate calls onLoadFinished after either showTags or onError has run.
        val disposable = tagsInteractor.fetchTags()
                .subscribeOn(schedulers.network)
                .observeOn(schedulers.main)
                .doAfterTerminate(Action { view.onLoadFinished() })
                .subscribe(Consumer<List<String>> { tags -> view.showTags(tags) }, Consumer<Throwable> { this.onError(it) })

        // Held in disposables owned by BasePresenter, so the request's lifetime is tied to the
        // presenter.
        disposables.add(disposable)
    }

    internal fun hideLoadingOnError() {
        view.hideLoading()
    }

    internal fun setLoading(loading: Boolean) {
        if (loading) {
            view.showLoading()
        } else {
            view.hideLoading()
        }
    }

    @SuppressLint("SwitchIntDef")
    private fun onError(throwable: Throwable) {
        Timber.d("Failed to load tags {%s}", throwable.message)

        // Code 1 covers any throwable that is not a ResponseError, or one whose type is unmapped.
        // ResponseError types 1 to 3 become 2, type 4 becomes 3 and type 5 becomes 4; type 7 stays
        // 1.
        var errorType = 1

        // Map the response error type to the error code shown by the view
        if (throwable is ResponseError) {
            when (throwable.errorType) {
                1,
                2,
                3 -> errorType = 2
                4 -> errorType = 3
                5 -> {
                    errorType = 4
                }
            }
        }

        view.showError(errorType)
    }
}
