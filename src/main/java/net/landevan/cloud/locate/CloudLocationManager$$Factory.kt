/*
 * Builds a CloudLocationManager for Toothpick from the application, the system location manager,
 * the location API client and the configuration found in the requesting scope. Nothing is cached,
 * so each request yields a new manager.
 */
package net.landevan.cloud.locate

import android.app.Application
import android.location.LocationManager
import toothpick.Factory
import toothpick.Scope
import net.landevan.libapi.api.LocationApiService
import net.landevan.libpersonal.configuration.IConfiguration

/** Unscoped factory: a new CloudLocationManager for each job service, its arguments from the requesting scope. */
class `CloudLocationManager$$Factory` : Factory<CloudLocationManager> {
    override fun createInstance(scope: Scope): CloudLocationManager {
        val targetScope = getTargetScope(scope)
        return CloudLocationManager(
            application = targetScope.getInstance(Application::class.java),
            locationManager = targetScope.getInstance(LocationManager::class.java),
            locationApi = targetScope.getInstance(LocationApiService::class.java),
            configuration = targetScope.getInstance(IConfiguration::class.java)
        )
    }

    /**
     * The scope is returned unchanged, so all four dependencies must resolve from it or its
     * parents.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
