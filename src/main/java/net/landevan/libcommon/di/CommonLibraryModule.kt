/*
 * Declares the Toothpick bindings for the shared library's services, mapping each interface to an
 * implementation class or to a provider class. Installing the module in a scope makes these types
 * injectable from that scope. Bindings that end in singletonInScope() hand every injection point
 * in the scope the same instance. The two provider bindings use providesSingletonInScope(), so the
 * scheduler and dispatcher objects are created once for each scope.
 */
package net.landevan.libcommon.di

import net.landevan.libcommon.NetworkInfoProvider
import net.landevan.libcommon.NetworkInfoProviderImpl
import net.landevan.libcommon.analytics.AutoLoginAnalytics
import net.landevan.libcommon.analytics.AutoLoginAnalyticsImpl
import net.landevan.libcommon.android.MediaScannerHelper
import net.landevan.libcommon.android.MediaScannerHelperImpl
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.bus.RxBusImpl
import net.landevan.libcommon.files.FileTreeBuilder
import net.landevan.libcommon.files.FileTreeBuilderImpl
import net.landevan.libcommon.files.storage.ContactFileProvider
import net.landevan.libcommon.files.storage.ContactFileProviderImpl
import net.landevan.libcommon.reactive.AppCoroutineDispatcherProvider
import net.landevan.libcommon.reactive.AppCoroutineDispatchers
import net.landevan.libcommon.reactive.AppRxSchedulerProvider
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcommon.scheduler.NextScheduleDataUseCase
import net.landevan.libcommon.scheduler.NextScheduleDataUseCaseImpl
import net.landevan.libcommon.scheduler.ScheduleCalculator
import net.landevan.libcommon.scheduler.ScheduleCalculatorImpl
import net.landevan.libcommon.scheduler.TimeProvider
import net.landevan.libcommon.scheduler.TimeProviderImpl
import toothpick.config.Module

class CommonLibraryModule : Module() {
    /**
     * Every binding is registered in init, so the module is complete as soon as it is constructed
     * and before any scope installs it.
     */
    init {
        // There is one RxBusImpl per scope, so every class injected from that scope receives the
        // same instance.
        bind(RxBus::class.java).to(RxBusImpl::class.java).singletonInScope()
        // Toothpick builds AppRxSchedulerProvider and calls its get(). The result is kept for the
        // scope rather than built again for each injection.
        bind(AppRxSchedulers::class.java).toProvider(AppRxSchedulerProvider::class.java)
            .providesSingletonInScope()
        // This follows the same provider pattern for coroutine dispatchers, so all injectees in
        // the scope share one AppCoroutineDispatchers object.
        bind(AppCoroutineDispatchers::class.java).toProvider(AppCoroutineDispatcherProvider::class.java)
            .providesSingletonInScope()
        // These bindings have no trailing call, so they use Toothpick's default binding and behave
        // differently from the lines ending in singletonInScope() or providesSingletonInScope(). Check
        // which form a binding needs before copying a neighbouring line.
        bind(TimeProvider::class.java).to(TimeProviderImpl::class.java)
        bind(NextScheduleDataUseCase::class.java).to(NextScheduleDataUseCaseImpl::class.java)
        // Of the bindings after the comment above, this is the only one kept as a scoped
        // singleton.
        bind(NetworkInfoProvider::class.java).to(NetworkInfoProviderImpl::class.java).singletonInScope()
        bind(ContactFileProvider::class.java).to(ContactFileProviderImpl::class.java)
        bind(ScheduleCalculator::class.java).to(ScheduleCalculatorImpl::class.java)
        bind(FileTreeBuilder::class.java).to(FileTreeBuilderImpl::class.java)
        bind(MediaScannerHelper::class.java).to(MediaScannerHelperImpl::class.java)
        bind(AutoLoginAnalytics::class.java).to(AutoLoginAnalyticsImpl::class.java)
    }
}
