/*
 * Toothpick factory that builds FileTreeBuilderImpl with its no-argument constructor and never
 * reads the scope it is given. It uses the caller's scope as the target and reports no scope or
 * singleton annotation, so createInstance returns a fresh object on every call.
 */
package net.landevan.libcommon.files

import toothpick.Factory
import toothpick.Scope

class `FileTreeBuilderImpl$$Factory` : Factory<FileTreeBuilderImpl> {
  public override fun createInstance(scope: Scope): FileTreeBuilderImpl {
    return FileTreeBuilderImpl()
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
