/*
 * Builds OnlineContentSelectionPresenterImpl for Toothpick. It takes each of the six constructor
 * arguments from the ancestor scope marked with the OnlineContentSelectionActivity.Presenter
 * annotation. The scope flags tell Toothpick that the type is scoped but is not a provided
 * singleton.
 */
package net.landevan.cloud.ui.restore.device.content

import android.os.Handler
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.repository.data.SelectionDataSource
import net.landevan.libpersonal.cache.repository.data.stored.CacheDataSourceProvider
import net.landevan.libpersonal.interactors.FileDownloadInteractor
import net.landevan.libpersonal.utils.FileSystemUtilities
import toothpick.Factory
import toothpick.Scope

// Toothpick finds this factory through its class name.
class `OnlineContentSelectionPresenterImpl$$Factory` : Factory<OnlineContentSelectionPresenterImpl> {
    override fun createInstance(scope: Scope): OnlineContentSelectionPresenterImpl {
        // Resolving the scope once makes all six arguments come from the same scope.
        val targetScope = getTargetScope(scope)

        return OnlineContentSelectionPresenterImpl(
                targetScope.getInstance(FileDownloadInteractor::class.java)
                , targetScope.getInstance(FileSystemUtilities::class.java)
                , targetScope.getInstance(SelectionDataSource::class.java)
                , targetScope.getInstance(CacheDataSourceProvider::class.java)
                , targetScope.getInstance(Handler::class.java)
                , targetScope.getInstance(AppRxSchedulers::class.java)
        )
    }

    override fun getTargetScope(scope: Scope): Scope {
        // Walks up from the given scope to the one carrying the Presenter annotation, so the
        // presenter and its dependencies live there rather than in a child scope.
        return scope.getParentScope(OnlineContentSelectionActivity.Presenter::class.java)
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    /**
     * True because the class is annotated with OnlineContentSelectionActivity.Presenter.
     */
    override fun hasScopeAnnotation(): Boolean {
        return true
    }
}
