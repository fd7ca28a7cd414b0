/*
 * Moves a floating action menu up while a snackbar overlaps it. Snackbar layouts are declared as
 * dependencies. Each time one changes, the behavior computes the offset across every overlapping
 * snackbar. It then either animates the menu to that offset or jumps straight to it. The last
 * applied offset is cached in currentTranslation, so repeated callbacks with the same value do
 * nothing.
 */
package net.landevan.cloud.ui.behaviors

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener

import com.github.clans.fab.FloatingActionMenu
import com.google.android.material.snackbar.Snackbar

class FloatingActionMenuBehavior(context: Context, attrs: AttributeSet) : CoordinatorLayout.Behavior<FloatingActionMenu>() {
    private var currentTranslation: Float = 0f

    override fun layoutDependsOn(parent: CoordinatorLayout, child: FloatingActionMenu, dependency: View): Boolean {
        return dependency is Snackbar.SnackbarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: FloatingActionMenu, dependency: View): Boolean {
        if (dependency is Snackbar.SnackbarLayout) {
            updateTranslation(parent, child, dependency)
        }
        // Returning false tells the coordinator that the child's layout position was not changed;
        // only its translation was.
        return false
    }

    override fun onDependentViewRemoved(parent: CoordinatorLayout, child: FloatingActionMenu, dependency: View) {
        super.onDependentViewRemoved(parent, child, dependency)
        // Resets the menu once a snackbar is removed. A child lying inside the parent gives min(0,
        // positive) = 0, its resting place. A child sticking 10px past the parent's bottom gets
        // -10.
        child.translationY = Math.min(0, parent.bottom - child.bottom).toFloat()
    }

    private fun updateTranslation(parent: CoordinatorLayout, child: View, dependency: View) {
        val translationY = computeSnackbarOffset(parent, child)
        if (translationY != currentTranslation) {
            ViewCompat.animate(child).cancel()
            // Animate only when the offset changes by the full snackbar height
            if (Math.abs(translationY - currentTranslation) == dependency.height.toFloat()) {
                ViewCompat.animate(child)
                        .translationY(translationY)
                        .setListener(null as ViewPropertyAnimatorListener?)
            } else {
                child.translationY = translationY
            }

            currentTranslation = translationY
        }
    }

    // Lowest offset needed to keep the child above every overlapping snackbar
    private fun computeSnackbarOffset(parent: CoordinatorLayout, child: View): Float {
        val dependencies = parent.getDependencies(child)
        val dependenciesSize = dependencies.size
        var minOffset = 0f

        for (i in 0 until dependenciesSize) {
            val dependency = dependencies[i]
            if (dependency is Snackbar.SnackbarLayout && parent.doViewsOverlap(child, dependencies[i])) {
                // Offset is translationY minus height. A resting 144px snackbar gives 0 - 144 =
                // -144. One still sliding with translationY 100 gives -44. The minimum across all
                // overlapping snackbars wins, so the result is never positive.
                minOffset = Math.min(minOffset, dependencies[i].translationY - dependencies[i].height)
            }
        }
        return minOffset
    }
}
