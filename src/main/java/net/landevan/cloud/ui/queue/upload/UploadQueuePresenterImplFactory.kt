package net.landevan.cloud.ui.queue.upload

import m.a_2
import m.g_2
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueDataSource

/**
 * Builds the presenter from the scope: the data source, schedulers and bus are looked up by class.
 */
class `UploadQueuePresenterImpl$$Factory` : a_2<UploadQueuePresenterImpl> {
    override fun a(): Boolean {
        return false
    }

    override fun a(container: g_2): UploadQueuePresenterImpl {
        // The dependencies come from the passed container unchanged, since b returns it as is.
        val scope = b(container)
        val dataSource = scope.a(
            UploadQueueDataSource::class.java
        )
        val schedulers = scope.a(AppRxSchedulers::class.java)
        val bus = scope.a(RxBus::class.java)
        return UploadQueuePresenterImpl(dataSource, schedulers, bus)
    }

    override fun b(container: g_2): g_2 {
        return container
    }

    override fun b(): Boolean {
        return false
    }
}
