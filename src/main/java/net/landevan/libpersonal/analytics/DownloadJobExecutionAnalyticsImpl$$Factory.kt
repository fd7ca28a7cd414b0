/*
 * Builds a DownloadJobExecutionAnalyticsImpl for Toothpick without dependencies. Because it is
 * unscoped and no singleton, every request constructs a new instance.
 */
package net.landevan.libpersonal.analytics

import toothpick.Factory
import toothpick.Scope

class `DownloadJobExecutionAnalyticsImpl$$Factory` : Factory<DownloadJobExecutionAnalyticsImpl> {
    override fun createInstance(scope: Scope): DownloadJobExecutionAnalyticsImpl {
        return DownloadJobExecutionAnalyticsImpl()
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
