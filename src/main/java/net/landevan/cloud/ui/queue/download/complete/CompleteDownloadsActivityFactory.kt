/*
 * Builds CompleteDownloadsActivity instances for Toothpick: createInstance calls the no-argument
 * constructor, then fills its @Inject fields through the member injector from the given scope,
 * which has no scope or singleton annotation.
 */
package net.landevan.cloud.ui.queue.download.complete

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `CompleteDownloadsActivity$$Factory` : Factory<CompleteDownloadsActivity> {
	private var memberInjector: MemberInjector<CompleteDownloadsActivity> =  `CompleteDownloadsActivity$$MemberInjector`()
	override fun getTargetScope(scope: Scope): Scope = scope
	override fun hasProvidesSingletonInScopeAnnotation(): Boolean =  false
	override fun hasScopeAnnotation(): Boolean =  false
	override fun createInstance(scope: Scope): CompleteDownloadsActivity {
		val context = getTargetScope(scope)
		val instance = CompleteDownloadsActivity()
		memberInjector.inject(instance, context)
		return instance
	}
}
