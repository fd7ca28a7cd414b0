package net.landevan.libcontacts.backup

import java.io.File

import injection.Container
import injection.Factory

import net.landevan.libcontacts.operations.VCardWriter
import net.landevan.libcontacts.sources.ContactRepository

class `SimpleContactBackupImpl$$Factory` : Factory<SimpleContactBackupImpl> {
    override fun create(container: Container): SimpleContactBackupImpl {
        val bindContainer = bind(container)
        // Several File bindings can exist, so the FilesDirectory qualifier string selects the
        // right one; it must match the annotation's full name.
        return SimpleContactBackupImpl(vCardWriter = bindContainer.get(VCardWriter::class.java), contactRepository = bindContainer.get(ContactRepository::class.java), filesDirectory = bindContainer.get(File::class.java, "net.landevan.libcommon.annotations.qualifiers.FilesDirectory"))
    }

    override fun bind(container: Container): Container = container
    /**
     * Not a singleton, so each create call makes a new instance with its own progress callback.
     */
    override val isSingleton = false
    override val isLazy = false
}
