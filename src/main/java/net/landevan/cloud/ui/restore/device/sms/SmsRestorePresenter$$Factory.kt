/*
 * Builds a fresh SmsRestorePresenter for Toothpick on each request, passing the SMS repository and
 * selection data source from the scope it is asked with. Neither annotation check holds, so no
 * instance is kept in any scope.
 */
package net.landevan.cloud.ui.restore.device.sms

import net.landevan.libpersonal.cache.repository.data.SelectionDataSource
import net.landevan.libpersonal.features.sms.SmsRepository
import toothpick.Factory
import toothpick.Scope

/**
 * Factory class for net.landevan.cloud.ui.restore.device.sms.SmsRestorePresenter; a new
 * presenter per request.
 */
class `SmsRestorePresenter$$Factory` : Factory<SmsRestorePresenter> {

    override fun createInstance(scope: Scope): SmsRestorePresenter {
        val targetScope = getTargetScope(scope)
        return SmsRestorePresenter(
                targetScope.getInstance(SmsRepository::class.java),
                targetScope.getInstance(SelectionDataSource::class.java)
        )
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation() = false

    override fun hasProvidesSingletonInScopeAnnotation() = false
}
