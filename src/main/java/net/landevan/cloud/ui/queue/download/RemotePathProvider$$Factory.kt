package net.landevan.cloud.ui.queue.download

import m.a_2
import m.g_2
import net.landevan.libapi.session.ISessionModel
import net.landevan.libpersonal.data.model.IScriptRepository

  class `RemotePathProvider$$Factory`() : a_2<RemotePathProvider> {
    override fun a(m: g_2): RemotePathProvider {
      // Resolves both constructor dependencies from the given container unchanged.
      val container = b(m)
      return RemotePathProvider(container.a(IScriptRepository::class.java),
          container.a(ISessionModel::class.java)
      )
    }

    /**
     * Both flags are fixed to false, as in the presenter factory.
     */
    override fun a(): Boolean {
      return false
    }

    override fun b(m: g_2): g_2 {
      return m
    }

    override fun b(): Boolean {
      return false
    }
  }
