package net.landevan.libapi.sources

import f.b.a.k1.a

import javax.inject.Inject

import net.landevan.libapi.api.FileOperationsApi

class FileOperationsUseCaseImpl @Inject constructor(
        private val fileOperationsApi: FileOperationsApi
) : FileOperationsUseCase {

    /**
     * Suspends while the api call's result is passed through a(); nothing is returned to the
     * caller.
     */
    suspend fun createDirectory(path: String) {
        fileOperationsApi.createDirectory(path).a()
    }

    suspend fun createDirectories(paths: List<String>) {
        fileOperationsApi.createDirectories(paths).a()
    }

}
