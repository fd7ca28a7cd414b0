/*
 * Builds MusicSelectPresenterImpl for Toothpick, resolving its six constructor dependencies in the
 * scope annotated with MusicSelectActivity.Presenter instead of the requesting scope.
 * hasScopeAnnotation returns true to report that the class carries that annotation.
 */
package net.landevan.cloud.ui.backup.music

import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.repository.MusicRepository
import net.landevan.libpersonal.data.model.SelectionModel
import net.landevan.libpersonal.features.audioplayback.PlayAudioInteractor
import net.landevan.libpersonal.features.backup.ManualBackupUseCase
import toothpick.Factory
import toothpick.Scope

class `MusicSelectPresenterImpl$$Factory` : Factory<MusicSelectPresenterImpl> {
        override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false


        /**
         * getParentScope walks up from the requesting scope to the one marked with the Presenter
         * annotation class, so all dependencies below are looked up there.
         */
        override fun getTargetScope(targetContainer: Scope): Scope = targetContainer.getParentScope(MusicSelectActivity.Presenter::class
                .java)

        override fun hasScopeAnnotation(): Boolean = true

        override fun createInstance(targetContainer: Scope): MusicSelectPresenterImpl {
            val scope = getTargetScope(targetContainer)
            return MusicSelectPresenterImpl(
                scope.getInstance(MusicRepository::class.java),
                scope.getInstance(ManualBackupUseCase::class.java),
                scope.getInstance(SelectionModel::class.java),
                scope.getInstance(PlayAudioInteractor::class.java),
                scope.getInstance(AppRxSchedulers::class.java),
                scope.getInstance(RxBus::class.java)
            )
        }

    }
