package net.landevan.libpersonal.features.transfers.downloads

import m.a_2
import m.g_2

/**
 * A hand-written injection factory that builds the data source with no dependencies.
 */
class `DownloadQueueDataSourceImpl$$Factory` : a_2<DownloadQueueDataSourceImpl> {

    override fun a(scope: g_2): DownloadQueueDataSourceImpl {
        val downloadQueueDataSourceImpl = DownloadQueueDataSourceImpl()
        return downloadQueueDataSourceImpl
    }

    /**
     * The instance is created in the scope returned by scope.a(), not in the scope that was passed
     * in.
     */
    override fun b(scope: g_2): g_2 {
        return scope.a()
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(): Boolean {
        return true
    }

}
