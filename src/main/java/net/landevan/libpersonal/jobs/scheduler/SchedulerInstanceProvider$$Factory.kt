/*
 * Builds SchedulerInstanceProvider for Toothpick by looking up the Application in the requesting
 * scope and passing it to the constructor. No scope or singleton annotation is reported, so this
 * factory constructs a new provider on each call.
 */
package net.landevan.libpersonal.jobs.scheduler

import android.app.Application
import toothpick.Factory
import toothpick.Scope

// @formatter:off

class `SchedulerInstanceProvider$$Factory` : Factory<SchedulerInstanceProvider> {
    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun createInstance(scope: Scope): SchedulerInstanceProvider {
        val targetScope = this.getTargetScope(scope)
        var application = targetScope.getInstance(Application::class.java)
        return SchedulerInstanceProvider(application)
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}

// @formatter:on
