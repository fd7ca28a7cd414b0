/*
 * Saves and loads one state object per class and stores its serialized bytes under the md5 of the
 * class's full name.
 */
package net.landevan.libpersonal.jobs.state

import javax.inject.Inject
import kotlin.reflect.KClass
import net.landevan.libcommon.md5.md5

class JobStateManager @Inject constructor(private val serializer: StateSerializer, private val storage: FileStorage) {
    fun saveState(objc: Any?) {
        if (objc == null) return
        val bytes = serializer.serialize(objc)
        if (bytes != null) {
            // The key comes from the runtime class, so loadState must be given that exact class,
            // not a supertype, to find it.
            val name = objc.javaClass.name
            val stateFileName = name.md5()
            storage.writeState(stateFileName, bytes)
        }
    }

    fun <T : Any> loadState(clazz: KClass<T>, autoDelete: Boolean): T? {
        val className = clazz.java.name
        val stateFileName = className.md5()
        val bytes = storage.readState(stateFileName)
        if (bytes != null) {
            // With autoDelete the file is removed before deserializing, so a load consumes the
            // state even if deserializing then fails.
            if (autoDelete) {
                storage.deleteState(stateFileName)
            }
            return serializer.deserialize(bytes)
        }
        return null
    }

    fun clearStates() {
        storage.deleteAllStates()
    }
}
