/*
 * Creates a MusicSelectActivity for Toothpick with its no-argument constructor, then fills its
 * injected fields through the member injector, resolving them in the scope that requested the
 * activity.
 */
package net.landevan.cloud.ui.backup.music

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `MusicSelectActivity$$Factory` : Factory<MusicSelectActivity> {
    private val memberInjector: MemberInjector<MusicSelectActivity> =
                    `MusicSelectActivity$$MemberInjector`()

        override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
        override fun getTargetScope(targetContainer: Scope): Scope = targetContainer
        override fun hasScopeAnnotation(): Boolean = false

            override fun createInstance(targetContainer: Scope): net.landevan.cloud.ui.backup.music.MusicSelectActivity {
                val scope = getTargetScope(targetContainer)
                val instance = {
                        val temp: MusicSelectActivity
                        temp = MusicSelectActivity()

                temp
    }()
    // Injection must follow construction, because the fields it sets are lateinit and would throw
    // if read before this call returns.
    memberInjector.inject(instance, scope)
    return instance
        }

    }
