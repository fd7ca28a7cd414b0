/*
 * Builds SimpleSmsBackupImpl for Toothpick from the scope it is given, fetching each constructor
 * argument from that scope. getTargetScope returns the scope unchanged, and both annotation checks
 * return false.
 */
package net.landevan.libsms.data

import java.io.File
import net.landevan.libapi.json.JsonSerializerInterface
import toothpick.Factory
import toothpick.Scope

class `SimpleSmsBackupImpl$$Factory` : Factory<SimpleSmsBackupImpl> {
    override fun createInstance(parentScope: Scope): SimpleSmsBackupImpl {
        val scope = getTargetScope(parentScope)

        return SimpleSmsBackupImpl(scope.getInstance(LocalSmsSource::class.java),
                scope.getInstance(JsonSerializerInterface::class.java),
                scope.getInstance(File::class.java, "net.landevan.libcommon.annotations.qualifiers.FilesDirectory"))
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(parentScope: Scope): Scope {
        return parentScope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
