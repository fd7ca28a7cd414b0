/*
 * Builds SmsRepository from five lookups in the caller's scope, creating a new instance each time.
 */
package net.landevan.libpersonal.features.sms

import net.landevan.libapi.sources.RemoteSmsSource
import net.landevan.libpersonal.features.sms.datasources.CacheSmsSource
import net.landevan.libpersonal.features.sms.datasources.RestoreDataSource
import net.landevan.libsms.data.LocalSmsSource
import net.landevan.libsms.helpers.ContactDisplayNameResolver
import toothpick.Factory
import toothpick.Scope

class `SmsRepository$$Factory` : Factory<SmsRepository> {
    override fun createInstance(container: Scope?): SmsRepository {
        val scope = getTargetScope(container)!!
        // The order matches the constructor: remote, cache and local message sources, then the
        // restore source, then the contact name resolver. A null container fails at the !! above,
        // and any lookup that fails stops construction.
        return SmsRepository(scope.getInstance(RemoteSmsSource::class.java), scope.getInstance(CacheSmsSource::class.java), scope.getInstance(LocalSmsSource::class.java), scope.getInstance(RestoreDataSource::class.java), scope.getInstance(ContactDisplayNameResolver::class.java))
    }

    override fun getTargetScope(container: Scope?): Scope? = container

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false
}
