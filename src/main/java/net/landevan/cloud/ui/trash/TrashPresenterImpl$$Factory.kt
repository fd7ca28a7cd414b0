/*
 * Creates TrashPresenterImpl for Toothpick in the ancestor scope marked with
 * TrashActivity.Presenter, not in the scope that asks for it. The repository, schedulers and audio
 * interactor are all looked up in that ancestor. The reported scope annotation ties the instance
 * to that scope, so screens below it share one presenter.
 */
package net.landevan.cloud.ui.trash

import toothpick.Factory
import toothpick.Scope

import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.audioplayback.PlayAudioInteractor
import net.landevan.libpersonal.trash.TrashRepository

class `TrashPresenterImpl$$Factory` : Factory<TrashPresenterImpl> {

    override fun getTargetScope(scope: Scope) = scope.getParentScope(TrashActivity.Presenter::class.java)

    override fun createInstance(scope: Scope): TrashPresenterImpl {
        val container = getTargetScope(scope)
        val repository = container.getInstance(TrashRepository::class.java)
        val schedulers = container.getInstance(AppRxSchedulers::class.java)
        val playAudioInteractor = container.getInstance(PlayAudioInteractor::class.java)
        return TrashPresenterImpl(repository, schedulers, playAudioInteractor)
    }

    override fun hasProvidesSingletonInScopeAnnotation() = false
    override fun hasScopeAnnotation() = true
}
