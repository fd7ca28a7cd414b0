/*
 * Fills a DashboardActivity's injected fields from a Toothpick scope. The BaseNavigationActivity
 * injector runs first, so the inherited fields are set before the dashboard's own. The adapter is
 * taken as a Lazy and is only built when get() is first called. The presenter, audio interactor,
 * rating manager and backup use case are resolved at once.
 */
package net.landevan.cloud.ui.dash

import toothpick.MemberInjector
import toothpick.Scope

import net.landevan.appcommon.ui.rating.RatingManager
import net.landevan.cloud.ui.base.BaseNavigationActivity
import net.landevan.cloud.ui.base.`BaseNavigationActivity$$MemberInjector`
import net.landevan.libpersonal.features.audioplayback.PlayAudioInteractor
import net.landevan.libpersonal.features.backup.ManualBackupUseCase

class `DashboardActivity$$MemberInjector` : MemberInjector<DashboardActivity> {
  var baseInjector: MemberInjector<BaseNavigationActivity> = `BaseNavigationActivity$$MemberInjector`()

  override fun inject(target: DashboardActivity, scope: Scope): Unit {
    baseInjector.inject(target, scope)
    target.dashboardAdapter = scope.getLazy(DashboardAdapter::class.java)
    target.presenter = scope.getInstance(DashboardPresenter::class.java)
    target.audioInteractor = scope.getInstance(PlayAudioInteractor::class.java)
    target.ratingManager = scope.getInstance(RatingManager::class.java)
    target.manualBackupUseCase = scope.getInstance(ManualBackupUseCase::class.java)
  }
}
