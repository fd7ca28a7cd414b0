/*
 * Toothpick factory that creates ScannerStatus with no dependencies. It targets the root scope and
 * reports the Singleton scope annotation.
 */
package net.landevan.libpersonal.monitorservice

import toothpick.Factory
import toothpick.Scope

internal class `ScannerStatus$$Factory` : Factory<ScannerStatus> {

    override fun getTargetScope(c: Scope) = c.rootScope

    override fun createInstance(c: Scope): ScannerStatus {
        return ScannerStatus()
    }

    override fun hasScopeAnnotation() = true

    override fun hasProvidesSingletonInScopeAnnotation() = false
}
