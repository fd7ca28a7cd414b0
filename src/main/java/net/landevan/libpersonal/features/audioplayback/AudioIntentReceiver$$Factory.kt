/*
 * Builds AudioIntentReceiver instances for Toothpick. createInstance resolves the target scope,
 * constructs the receiver with its no-argument constructor, and then hands it to
 * AudioIntentReceiver$$MemberInjector, which fills the injected field from that scope.
 */
package net.landevan.libpersonal.features.audioplayback

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `AudioIntentReceiver$$Factory` : Factory<AudioIntentReceiver> {

    private val memberInjector: MemberInjector<AudioIntentReceiver> = `AudioIntentReceiver$$MemberInjector`()

    override fun getTargetScope(scope: Scope): Scope {
        // Resolves against the parent scope returned by scope.rootScope, not the scope passed in.
        return scope.rootScope
    }

    override fun createInstance(scope: Scope): AudioIntentReceiver {
        val targetScope = this.getTargetScope(scope)
        val audioIntentReceiver = AudioIntentReceiver()
        this.memberInjector.inject(audioIntentReceiver, targetScope)
        return audioIntentReceiver
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    /**
     * Returning true pairs with getTargetScope above, which sends resolution to the root scope.
     */
    override fun hasScopeAnnotation(): Boolean {
        return true
    }
}
