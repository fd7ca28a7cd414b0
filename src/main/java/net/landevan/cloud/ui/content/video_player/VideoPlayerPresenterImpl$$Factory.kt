/*
 * Builds VideoPlayerPresenterImpl for Toothpick. It resolves all four constructor dependencies
 * from the nearest ancestor scope annotated VideoPlayerActivity.Presenter, not from the requesting
 * scope.
 */
package net.landevan.cloud.ui.content.video_player

import net.landevan.libapi.api.CloudApiService
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.repository.VideoRepository
import toothpick.Factory
import toothpick.Scope

class `VideoPlayerPresenterImpl$$Factory` : Factory<VideoPlayerPresenterImpl> {

    override fun getTargetScope(scope: Scope): Scope {
        // The requesting scope must have such an ancestor, and the presenter and its dependencies
        // are then resolved at that level.
        return scope.getParentScope(VideoPlayerActivity.Presenter::class.java)
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        // True because the class carries the VideoPlayerActivity.Presenter scope annotation.
        return true
    }

    override fun createInstance(scope: Scope): VideoPlayerPresenterImpl {
        val targetScope = getTargetScope(scope)
        return VideoPlayerPresenterImpl(
                api = targetScope.getInstance(CloudApiService::class.java),
                rxBus = targetScope.getInstance(RxBus::class.java),
                videoRepository = targetScope.getInstance(VideoRepository::class.java),
                appRxSchedulers = targetScope.getInstance(AppRxSchedulers::class.java)
        )
    }
}
