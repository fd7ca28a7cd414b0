package net.landevan.libpersonal.features.content.delete

import net.landevan.libapi.api.CloudApiService
import toothpick.Factory
import toothpick.Scope

class `RemoveFilesRm$$Factory` : Factory<RemoveFilesRm> {

    override fun b(): Boolean = false

    override fun b(container: Scope): Scope = container

    override fun a(): Boolean = false

    /**
     * Resolves CloudApiService from the given scope itself and builds a new instance on every
     * call.
     */
    override fun a(container: Scope): RemoveFilesRm = b(container).a(CloudApiService::class.java).run {
        RemoveFilesRm(this)
    }

}
