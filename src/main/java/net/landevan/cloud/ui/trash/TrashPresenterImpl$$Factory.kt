package net.landevan.cloud.ui.trash

import m.a_2
import m.g_2

import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.audioplayback.PlayAudioInteractor
import net.landevan.libpersonal.trash.TrashRepository

class `TrashPresenterImpl$$Factory` : a_2<TrashPresenterImpl> {

    /**
     * Narrows to the scope annotated with TrashActivity.Presenter, so the presenter lives in that
     * scope.
     */
    override fun b(scope: g_2) = scope.c(TrashActivity.Presenter::class.java)

    override fun a(scope: g_2): TrashPresenterImpl {
        val container = b(scope)
        val repository = container.a(TrashRepository::class.java)
        val schedulers = container.a(AppRxSchedulers::class.java)
        val playAudioInteractor = container.a(PlayAudioInteractor::class.java)
        return TrashPresenterImpl(repository, schedulers, playAudioInteractor)
    }

    override fun a() = false
    /**
     * Returning true marks this binding as scoped, so one instance is kept in that scope.
     */
    override fun b() = true
}
