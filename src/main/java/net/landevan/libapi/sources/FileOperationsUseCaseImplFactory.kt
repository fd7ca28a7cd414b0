package net.landevan.libapi.sources

import m.a_2
import m.g_2

import net.landevan.libapi.api.FileOperationsApi

class `FileOperationsUseCaseImpl$$Factory` : a_2<FileOperationsUseCaseImpl> {

    override fun a(container: g_2): FileOperationsUseCaseImpl {
        // Resolves FileOperationsApi from the container that b returns, which here is the given
        // container itself.
        val api: FileOperationsApi = b(container).a(FileOperationsApi::class.java)
        return FileOperationsUseCaseImpl(api)
    }

    override fun a(): Boolean = false

    override fun b(container: g_2): g_2 = container

    override fun b(): Boolean = false
}
