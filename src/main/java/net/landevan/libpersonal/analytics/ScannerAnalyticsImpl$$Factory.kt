/*
 * Builds a ScannerAnalyticsImpl for Toothpick with no dependencies. It is unscoped and no
 * singleton, so each request creates a new one.
 */
package net.landevan.libpersonal.analytics

import toothpick.Factory
import toothpick.Scope

class `ScannerAnalyticsImpl$$Factory` : Factory<ScannerAnalyticsImpl> {
    override fun createInstance(scope: Scope): ScannerAnalyticsImpl {
        return ScannerAnalyticsImpl()
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
