package net.landevan.cloud.configuration.di.providers

import android.app.Application

import java.io.File

import javax.inject.Inject
import javax.inject.Provider

class CacheFileProvider @Inject constructor(private val application: Application) : Provider<File> {
    override fun get(): File {
        // externalCacheDir is null when external storage is unavailable; the internal cache
        // directory is the fallback.
        return application.externalCacheDir ?: application.cacheDir
    }
}
