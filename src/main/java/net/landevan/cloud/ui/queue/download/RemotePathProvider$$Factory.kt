/*
 * Lets Toothpick build a RemotePathProvider by fetching the script repository and session model
 * from the given scope. Both annotation checks are false and the scope passes through unchanged,
 * so each request yields a new, unscoped provider.
 */
package net.landevan.cloud.ui.queue.download

import toothpick.Factory
import toothpick.Scope
import net.landevan.libapi.session.ISessionModel
import net.landevan.libpersonal.data.model.IScriptRepository

  class `RemotePathProvider$$Factory`() : Factory<RemotePathProvider> {
    override fun createInstance(m: Scope): RemotePathProvider {
      val container = getTargetScope(m)
      return RemotePathProvider(container.getInstance(IScriptRepository::class.java),
          container.getInstance(ISessionModel::class.java)
      )
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
      return false
    }

    override fun getTargetScope(m: Scope): Scope {
      return m
    }

    override fun hasScopeAnnotation(): Boolean {
      return false
    }
  }
