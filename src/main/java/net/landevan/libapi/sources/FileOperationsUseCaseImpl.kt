package net.landevan.libapi.sources

import kotlinx.coroutines.rx2.await

import javax.inject.Inject

import net.landevan.libapi.api.FileOperationsApi

class FileOperationsUseCaseImpl @Inject constructor(
        private val fileOperationsApi: FileOperationsApi
) : FileOperationsUseCase {

    /**
     * Suspends while the api call's result is awaited; nothing is returned to the
     * caller.
     */
    suspend fun createDirectory(path: String) {
        fileOperationsApi.createDirectory(path).await()
    }

    suspend fun createDirectories(paths: List<String>) {
        fileOperationsApi.createDirectories(paths).await()
    }

}
