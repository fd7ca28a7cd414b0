/*
 * Toothpick factory for FileOperationsUseCaseImpl: createInstance resolves a FileOperationsApi
 * from the given scope itself and passes it to the constructor, building a new instance each call.
 */
package net.landevan.libapi.sources

import toothpick.Factory
import toothpick.Scope

import net.landevan.libapi.api.FileOperationsApi

class `FileOperationsUseCaseImpl$$Factory` : Factory<FileOperationsUseCaseImpl> {

    override fun createInstance(container: Scope): FileOperationsUseCaseImpl {
        val api: FileOperationsApi = getTargetScope(container).getInstance(FileOperationsApi::class.java)
        return FileOperationsUseCaseImpl(api)
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun getTargetScope(container: Scope): Scope = container

    override fun hasScopeAnnotation(): Boolean = false
}
