/*
 * Toothpick factory for PingScheduler that always resolves against the root scope and reports a
 * scope annotation, matching the class's Singleton marker; the scheduler is built from the root
 * scope's Application.
 */
package net.landevan.libpersonal.network.session

import android.app.Application
import toothpick.Factory
import toothpick.Scope

class `PingScheduler$$Factory` : Factory<PingScheduler> {
    override fun getTargetScope(scope: Scope): Scope {
        return scope.rootScope
    }

    override fun createInstance(scope: Scope): PingScheduler {
        val app = getTargetScope(scope).getInstance(Application::class.java)
        return PingScheduler(app)
    }

    override fun hasScopeAnnotation(): Boolean {
        return true
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
