package net.landevan.libpersonal.features.content.delete

import net.landevan.libapi.api.TrashApi
import toothpick.Factory
import toothpick.Scope

class `RemoveFilesTrash$$Factory` : Factory<RemoveFilesTrash> {

    override fun b(): Boolean = false

    override fun b(container: Scope): Scope = container

    override fun a(): Boolean = false

    /**
     * Resolves TrashApi from the given scope itself and builds a new instance on every call.
     */
    override fun a(container: Scope): RemoveFilesTrash = b(container).a(TrashApi::class.java).run {
        RemoveFilesTrash(this)
    }

}
