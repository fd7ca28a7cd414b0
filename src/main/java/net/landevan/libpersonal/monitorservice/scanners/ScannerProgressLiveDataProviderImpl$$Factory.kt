/*
 * Supplies ScannerProgressLiveDataProviderImpl instances to Toothpick. createInstance uses the
 * passed scope unchanged as the target scope, takes a ScanCompleteDataStore from it, and passes
 * that store to the constructor. Both annotation checks return false.
 */
package net.landevan.libpersonal.monitorservice.scanners

import toothpick.Factory
import toothpick.Scope
import net.landevan.libpersonal.monitorservice.data.ScanCompleteDataStore

class `ScannerProgressLiveDataProviderImpl$$Factory` :
    Factory<ScannerProgressLiveDataProviderImpl> {
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): ScannerProgressLiveDataProviderImpl {
        val targetScope = getTargetScope(scope)
        val scanCompleteDataStore =
            targetScope.getInstance(ScanCompleteDataStore::class.java)
        return ScannerProgressLiveDataProviderImpl(scanCompleteDataStore)
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
