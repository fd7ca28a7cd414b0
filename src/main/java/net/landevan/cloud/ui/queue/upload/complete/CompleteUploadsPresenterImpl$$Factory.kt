/*
 * Builds a CompleteUploadsPresenterImpl for Toothpick from four instances read out of the scope it
 * is asked with, passed in the constructor's parameter order. Both annotation checks return false,
 * so the presenter is not bound to any scope and each request gets a new one.
 */
package net.landevan.cloud.ui.queue.upload.complete

import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueDataSource
import net.landevan.libpersonal.utils.RefreshHelper
import toothpick.Factory
import toothpick.Scope

class `CompleteUploadsPresenterImpl$$Factory` : Factory<CompleteUploadsPresenterImpl> {
    override fun createInstance(scope: Scope): CompleteUploadsPresenterImpl {
        val targetScope = getTargetScope(scope)
        return CompleteUploadsPresenterImpl(
                targetScope.getInstance(RxBus::class.java),
                targetScope.getInstance(UploadQueueDataSource::class.java),
                targetScope.getInstance(RefreshHelper::class.java),
                targetScope.getInstance(AppRxSchedulers::class.java))
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
