/*
 * A Toothpick factory that creates a new UploadQueueDataSourceImpl on each call, uses the scope it
 * is given as its target scope and reports no scope annotations.
 */
package net.landevan.libpersonal.features.transfers.uploads

import toothpick.Factory
import toothpick.Scope

class `UploadQueueDataSourceImpl$$Factory` : Factory<UploadQueueDataSourceImpl> {
    override fun createInstance(scope: Scope) = UploadQueueDataSourceImpl()

    override fun getTargetScope(scope: Scope) = scope
    override fun hasScopeAnnotation() = false
    override fun hasProvidesSingletonInScopeAnnotation() = false

}
