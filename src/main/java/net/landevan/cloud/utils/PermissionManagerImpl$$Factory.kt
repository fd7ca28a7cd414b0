/*
 * Toothpick factory for PermissionManagerImpl that declares no scope annotation. It builds a new
 * instance on each createInstance call.
 */
package net.landevan.cloud.utils

import android.app.Application
import toothpick.Factory
import toothpick.Scope
import net.landevan.libpersonal.features.FeatureSupport

internal class `PermissionManagerImpl$$Factory` : Factory<PermissionManagerImpl> {

    override fun hasScopeAnnotation(): Boolean {
        return false;
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false;
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Application and FeatureSupport come from the caller's own scope, since getTargetScope
     * returns that scope unchanged.
     */
    override fun createInstance(scope: Scope): PermissionManagerImpl {
        val childScope = getTargetScope(scope)
        val application = childScope.getInstance(Application::class.java)
        val featureSupport = childScope.getInstance(FeatureSupport::class.java)
        return PermissionManagerImpl(application, featureSupport)
    }
}
