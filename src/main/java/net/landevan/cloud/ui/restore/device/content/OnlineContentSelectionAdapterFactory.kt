/*
 * Tells Toothpick how to build the adapter; the factory declares no scope annotation and no
 * singleton annotation.
 */
package net.landevan.cloud.ui.restore.device.content

import android.app.Activity

import toothpick.Factory
import toothpick.Scope

import net.landevan.libcommon.dates.DateProvider
import net.landevan.libpersonal.features.content.ThumbUrlProvider

class `OnlineContentSelectionAdapter$$Factory` : Factory<OnlineContentSelectionAdapter> {
	override fun hasScopeAnnotation() = false

	override fun hasProvidesSingletonInScopeAnnotation() = false

	override fun getTargetScope(container: Scope) = container

	/**
	 * getTargetScope returns the given scope unchanged, so all three constructor arguments come
	 * from that scope, and each call builds a new adapter.
	 */
	override fun createInstance(container: Scope): OnlineContentSelectionAdapter {
		val c = getTargetScope(container)
		return OnlineContentSelectionAdapter(
			c.getInstance(Activity::class.java),
			c.getInstance(DateProvider::class.java),
			c.getInstance(ThumbUrlProvider::class.java)
		)
	}
}
