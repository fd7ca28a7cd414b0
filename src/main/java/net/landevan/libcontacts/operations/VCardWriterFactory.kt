/*
 * Builds a VCardWriter for Toothpick from the ContactFileProvider, TimeProvider and IAccountInfo
 * in the requesting scope, passed in that constructor order. It is bound to no scope and is no
 * singleton, so each request gets a new writer.
 */
package net.landevan.libcontacts.operations

import net.landevan.libcommon.files.storage.ContactFileProvider
import net.landevan.libcommon.scheduler.TimeProvider
import net.landevan.libcommon.session.IAccountInfo
import toothpick.Factory
import toothpick.Scope

class `VCardWriter$$Factory` : Factory<VCardWriter> {
    override fun createInstance(scope: Scope): VCardWriter {
        val targetScope = getTargetScope(scope)
        return VCardWriter(
            targetScope.getInstance(ContactFileProvider::class.java),
            targetScope.getInstance(TimeProvider::class.java),
            targetScope.getInstance(IAccountInfo::class.java))
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
