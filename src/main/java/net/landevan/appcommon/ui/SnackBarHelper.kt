/*
 * Shows Material snackbars anchored to a given view, with the message text set to white. Most
 * entry points route to showSnackBarWithAction, which adds an OK action only when a listener is
 * given. showSnackBar with the infinite flag builds its own snackbar, whose OK action dismisses
 * it.
 */
package net.landevan.appcommon.ui

import android.graphics.Color
import android.view.View
import android.widget.TextView
import net.landevan.appcommon.R
import com.google.android.material.snackbar.Snackbar

object SnackBarHelper {

    fun showSnackBarWithDuration(view: View, message: CharSequence, duration: Int) {
        showSnackBarWithAction(view, message, duration, null)
    }

    fun showSnackBar(view: View, message: CharSequence, infinite: Boolean) {
        val snackbar = Snackbar.make(view, message, if (infinite) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_SHORT)
        // The !! throws if the snackbar view has no TextView with the snackbar_text id.
        snackbar.view.findViewById<TextView>(R.id.snackbar_text)!!.setTextColor(Color.WHITE)
        snackbar.setAction(android.R.string.ok) {
            snackbar.dismiss()
        }
        snackbar.show()
    }

    fun showSnackBar(view: View, message: CharSequence) {
        showSnackBarWithAction(view, message, Snackbar.LENGTH_SHORT, null)
    }

    fun showSnackBarWithAction(view: View, message: CharSequence, duration: Int, clickListener: View.OnClickListener?) {
        val snackbar = Snackbar.make(view, message, duration)
        snackbar.view.findViewById<TextView>(R.id.snackbar_text)!!.setTextColor(Color.WHITE)
        // Without a listener no action button is added.
        if (clickListener != null) {
            snackbar.setAction(android.R.string.ok, clickListener)
        }
        snackbar.show()
    }

    /**
     * Same behaviour as the three-argument showSnackBar.
     */
    fun showSnackBarWithFlag(view: View, message: CharSequence, infinite: Boolean) = showSnackBar(view, message, infinite)
}
