package net.landevan.libpersonal.monitorservice

import android.app.Application
import m.a_2
import m.g_2

class `SyncServiceStarterImpl$$Factory` : a_2<SyncServiceStarterImpl> {
	override fun a(c: g_2): SyncServiceStarterImpl {
		// Here b(c) returns c itself, so the Application is resolved from the given container.
		val container = b(c)
		val application = container.a(Application::class.java)

		return SyncServiceStarterImpl(application)
	}

	override fun b(c: g_2): g_2 = c

	override fun b() = false

	override fun a() = false

}
