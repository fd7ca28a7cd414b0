package net.landevan.libsms.di

import toothpick.config.Module
import net.landevan.libsms.data.LocalSmsSource
import net.landevan.libsms.data.LocalSmsSourceImpl
import net.landevan.libsms.data.SimpleSmsBackup
import net.landevan.libsms.data.SimpleSmsBackupImpl
import net.landevan.libsms.helpers.ContactDisplayNameResolver
import net.landevan.libsms.helpers.ContactDisplayNameResolverImpl
import net.landevan.libsms.helpers.SmsHelper
import net.landevan.libsms.helpers.SmsHelperImpl

/**
 * Binds each helper interface to its implementation; only the SmsHelper binding adds singletonInScope()
 * call, so the other three bindings are configured differently from it.
 */
class SmsLibraryModule : Module() {
    init {
        bind(ContactDisplayNameResolver::class.java).to(ContactDisplayNameResolverImpl::class.java)
        bind(SmsHelper::class.java).to(SmsHelperImpl::class.java).singletonInScope()
        bind(LocalSmsSource::class.java).to(LocalSmsSourceImpl::class.java)
        bind(SimpleSmsBackup::class.java).to(SimpleSmsBackupImpl::class.java)
    }
}
