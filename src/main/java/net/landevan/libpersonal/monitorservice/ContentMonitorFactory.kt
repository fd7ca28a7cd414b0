/*
 * Builds a ContentMonitor for Toothpick by fetching its five dependencies from the given scope:
 * bus, application, scanner, storage utilities and schedulers. getTargetScope returns the given
 * scope unchanged, and both annotation checks answer false.
 */
package net.landevan.libpersonal.monitorservice

import android.app.Application

import toothpick.Factory
import toothpick.Scope

import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.data.model.DBStorageUtilities

class `ContentMonitor$$Factory` : Factory<ContentMonitor> {
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(container: Scope): ContentMonitor {
        val scope = getTargetScope(container)
        // The arguments are positional, so their order must match the ContentMonitor constructor
        // parameters.
        return ContentMonitor(
            scope.getInstance(RxBus::class.java),
            scope.getInstance(Application::class.java),
            scope.getInstance(ContentScanner::class.java),
            scope.getInstance(DBStorageUtilities::class.java),
            scope.getInstance(AppRxSchedulers::class.java)
        )
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }
}
