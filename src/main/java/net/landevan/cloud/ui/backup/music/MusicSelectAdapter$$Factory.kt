/*
 * Builds a MusicSelectAdapter for Toothpick, taking the Activity it needs from the scope that
 * requested the adapter, since getTargetScope returns that scope unchanged and no scope annotation
 * is reported.
 */
package net.landevan.cloud.ui.backup.music

import android.app.Activity
import toothpick.Factory
import toothpick.Scope

class `MusicSelectAdapter$$Factory` : Factory<net.landevan.cloud.ui.backup.music.MusicSelectAdapter> {
        override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false


        override fun getTargetScope(targetContainer: Scope): Scope = targetContainer

        override fun hasScopeAnnotation(): Boolean = false

        override fun createInstance(targetContainer: Scope): net.landevan.cloud.ui.backup.music.MusicSelectAdapter {
            val scope = getTargetScope(targetContainer)
            return net.landevan.cloud.ui.backup.music.MusicSelectAdapter(
                    scope.getInstance(Activity::class.java)
                    )
        }

            }
