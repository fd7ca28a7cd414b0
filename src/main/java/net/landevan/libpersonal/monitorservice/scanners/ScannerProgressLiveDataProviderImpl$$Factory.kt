package net.landevan.libpersonal.monitorservice.scanners

import m.a_2
import m.g_2
import net.landevan.libpersonal.monitorservice.data.ScanCompleteDataStore

class `ScannerProgressLiveDataProviderImpl$$Factory` :
    a_2<ScannerProgressLiveDataProviderImpl> {
    override fun b(): Boolean {
        return false
    }

    override fun a(scope: g_2): ScannerProgressLiveDataProviderImpl {
        // The scope is used as given, so the data store is resolved from the caller's scope.
        val targetScope = b(scope)
        val scanCompleteDataStore =
            targetScope.a(ScanCompleteDataStore::class.java)
        // A new instance per call; any sharing depends on the scope's caching.
        return ScannerProgressLiveDataProviderImpl(scanCompleteDataStore)
    }

    override fun b(scope: g_2): g_2 {
        return scope
    }

    override fun a(): Boolean {
        return false
    }
}
