package net.landevan.cloud.configuration.di.providers

import javax.inject.Inject
import javax.inject.Provider

import net.landevan.libapi.session.ISessionModel
import net.landevan.libcommon.session.AccountInfo
import net.landevan.libcommon.session.IAccountInfo

class AccountInfoProvider @Inject constructor(private val session: ISessionModel) : Provider<IAccountInfo> {
    override fun get(): IAccountInfo {
        // The username is read through the lambda, so each call sees the session's current user
        // rather than the one at provider creation.
        return AccountInfo("com.example.cloudstorage") { session.username }
    }
}
