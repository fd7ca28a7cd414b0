/*
 * Creates AudioService instances for Toothpick by constructing the service and then injecting its
 * audioPlayer and bus through AudioService$$MemberInjector. Neither annotation check reports true
 * for this class.
 */
package net.landevan.libpersonal.features.audioplayback

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `AudioService$$Factory` : Factory<AudioService> {

    val memberInjector: MemberInjector<AudioService> = `AudioService$$MemberInjector`()


    /**
     * Injects from the given scope unchanged, because getTargetScope(scope) returns it as is.
     */
    override fun createInstance(scope: Scope): AudioService {
        val targetScope = this.getTargetScope(scope)
        val audioService = AudioService()
        this.memberInjector.inject(audioService, targetScope)
        return audioService
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
