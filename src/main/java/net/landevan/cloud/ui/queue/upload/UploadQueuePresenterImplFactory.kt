/*
 * Toothpick factory that builds an UploadQueuePresenterImpl by resolving its repository,
 * schedulers and bus from the container scope and passing them to the constructor; getTargetScope
 * returns the container unchanged, so lookups use the requesting scope.
 */
package net.landevan.cloud.ui.queue.upload

import toothpick.Factory
import toothpick.Scope
import net.landevan.cloud.ui.queue.a
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueDataSource

class `UploadQueuePresenterImpl$$Factory` : Factory<UploadQueuePresenterImpl> {
    /**
     * Both this and hasScopeAnnotation return false, marking the presenter as neither singleton
     * nor tied to a particular scope.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(container: Scope): UploadQueuePresenterImpl {
        val scope = getTargetScope(container)
        val dataSource = scope.a(
            UploadQueueDataSource::class.java
        )
        val schedulers = scope.getInstance(AppRxSchedulers::class.java)
        val bus = scope.getInstance(RxBus::class.java)
        return UploadQueuePresenterImpl(dataSource, schedulers, bus)
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
