/*
 * Toothpick factory that builds ContactFileProviderImpl from its scope, supplying the File bound
 * under the ApplicationCache qualifier name and a TimeProvider. The target scope is the one passed
 * in, and since neither a scope nor a singleton annotation is reported, createInstance builds a
 * new object on each call.
 */
package net.landevan.libcommon.files.storage

import java.io.File

import net.landevan.libcommon.scheduler.TimeProvider

import toothpick.Factory
import toothpick.Scope

class `ContactFileProviderImpl$$Factory` : Factory<ContactFileProviderImpl> {
  public override fun createInstance(scope: Scope): ContactFileProviderImpl {
    val targetScope = getTargetScope(scope)
    // The cache File is looked up by the qualifier's fully qualified name as a string, which must
    // match the name it was bound under.
    return ContactFileProviderImpl(targetScope.getInstance(File::class.java, "net.landevan.libcommon.annotations.qualifiers.ApplicationCache"),
        targetScope.getInstance(TimeProvider::class.java))
  }

  public override fun getTargetScope(scope: Scope): Scope {
    return scope
  }

  public override fun hasScopeAnnotation(): Boolean {
    return false
  }

  public override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }
}
