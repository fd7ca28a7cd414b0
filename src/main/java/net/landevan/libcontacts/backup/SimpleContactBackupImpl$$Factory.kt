/*
 * Toothpick factory that builds SimpleContactBackupImpl from instances resolved in the given
 * scope. The target scope is the container itself, and there is no singleton annotation.
 */
package net.landevan.libcontacts.backup

import java.io.File

import toothpick.Scope
import toothpick.Factory

import net.landevan.libcontacts.operations.VCardWriter
import net.landevan.libcontacts.sources.ContactRepository

class `SimpleContactBackupImpl$$Factory` : Factory<SimpleContactBackupImpl> {
    override fun createInstance(container: Scope): SimpleContactBackupImpl {
        val bindContainer = getTargetScope(container)
        // The File is looked up under the FilesDirectory qualifier's fully qualified name, so it
        // only matches a binding made with that same qualifier.
        return SimpleContactBackupImpl(vCardWriter = bindContainer.getInstance(VCardWriter::class.java), contactRepository = bindContainer.getInstance(ContactRepository::class.java), filesDirectory = bindContainer.getInstance(File::class.java, "net.landevan.libcommon.annotations.qualifiers.FilesDirectory"))
    }

    override fun getTargetScope(container: Scope): Scope = container
    override fun hasScopeAnnotation() = false
    override fun hasProvidesSingletonInScopeAnnotation() = false
}
