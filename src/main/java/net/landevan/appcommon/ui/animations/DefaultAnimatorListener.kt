/*
 * Implements every Animator.AnimatorListener callback as empty, so subclasses override only the
 * events they handle.
 */
package net.landevan.appcommon.ui.animations

import android.animation.Animator

abstract class DefaultAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
        // do nothing
    }

    override fun onAnimationEnd(animation: Animator) {
        // do nothing
    }

    override fun onAnimationCancel(animation: Animator) {
        // do nothing
    }

    override fun onAnimationStart(animation: Animator) {
        // do nothing
    }
}
