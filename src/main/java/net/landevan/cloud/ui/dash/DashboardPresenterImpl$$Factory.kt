/*
 * Builds each DashboardPresenterImpl by fetching its eleven constructor arguments from Toothpick:
 * the activity and event bus, the loaders, repositories and schedulers, and the scanner progress
 * provider.
 */
package net.landevan.cloud.ui.dash

import android.app.Activity
import net.landevan.libapi.quota.QuotaRepository
import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.repository.MusicRepository
import net.landevan.libpersonal.monitorservice.SyncServiceStarter
import net.landevan.libpersonal.monitorservice.scanners.ScannerProgressLiveDataProvider
import toothpick.Factory
import toothpick.Scope

/**
 * Toothpick factory of DashboardPresenterImpl: the constructor arguments come from the given scope,
 * in declaration order; unscoped, so each request builds a new presenter.
 */
class `DashboardPresenterImpl$$Factory` : Factory<DashboardPresenterImpl> {
    override fun createInstance(scope: Scope): DashboardPresenterImpl {
        // The target scope is the requesting scope itself, so every lookup starts there and falls
        // back to its parents.
        val container = getTargetScope(scope)
        // Each argument is a separate lookup by class, and the list must follow the constructor's
        // parameter order exactly.
        return DashboardPresenterImpl(container.getInstance(Activity::class.java), container.getInstance(RxBus::class.java),
                container.getInstance(LatestDataLoader::class.java), container.getInstance(QuotaRepository::class.java),
                container.getInstance(DashAdapterDataCreator::class.java), container.getInstance(NetworkInfoProvider::class.java),
                container.getInstance(DashboardModel::class.java), container.getInstance(MusicRepository::class.java),
                container.getInstance(SyncServiceStarter::class.java), container.getInstance(AppRxSchedulers::class.java),
                container.getInstance(ScannerProgressLiveDataProvider::class.java))
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    /**
     * With no scope annotation, the presenter can be built in any scope that can supply all eleven
     * arguments.
     */
    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
