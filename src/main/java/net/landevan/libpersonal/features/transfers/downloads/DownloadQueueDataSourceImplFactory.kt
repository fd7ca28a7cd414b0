package net.landevan.libpersonal.features.transfers.downloads

import toothpick.Factory
import toothpick.Scope

/**
 * A hand-written injection factory that builds the data source with no dependencies.
 */
class `DownloadQueueDataSourceImpl$$Factory` : Factory<DownloadQueueDataSourceImpl> {

    override fun createInstance(scope: Scope): DownloadQueueDataSourceImpl {
        val downloadQueueDataSourceImpl = DownloadQueueDataSourceImpl()
        return downloadQueueDataSourceImpl
    }

    /**
     * The instance is created in the scope returned by scope.rootScope, not in the scope that was passed
     * in.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope.rootScope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return true
    }

}
