package net.landevan.libsms.di

import m.m.b_2
import net.landevan.libsms.data.LocalSmsSource
import net.landevan.libsms.data.LocalSmsSourceImpl
import net.landevan.libsms.data.SimpleSmsBackup
import net.landevan.libsms.data.SimpleSmsBackupImpl
import net.landevan.libsms.helpers.ContactDisplayNameResolver
import net.landevan.libsms.helpers.ContactDisplayNameResolverImpl
import net.landevan.libsms.helpers.SmsHelper
import net.landevan.libsms.helpers.SmsHelperImpl

/**
 * Binds each helper interface to its implementation; only the SmsHelper binding adds the extra b()
 * call, so the other three bindings are configured differently from it.
 */
class SmsLibraryModule : b_2() {
    init {
        a(ContactDisplayNameResolver::class.java).a(ContactDisplayNameResolverImpl::class.java)
        a(SmsHelper::class.java).a(SmsHelperImpl::class.java).b()
        a(LocalSmsSource::class.java).a(LocalSmsSourceImpl::class.java)
        a(SimpleSmsBackup::class.java).a(SimpleSmsBackupImpl::class.java)
    }
}
