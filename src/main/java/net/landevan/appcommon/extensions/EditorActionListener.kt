/*
 * Wraps a callback as an editor action listener that runs it on each editor action, except key
 * events with Shift held, which it leaves unhandled.
 */
package net.landevan.appcommon.extensions

import android.view.KeyEvent
import android.widget.TextView

class EditorActionListener(var action: () -> Unit) :
        TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?,
                                actionId: Int, event: KeyEvent?): Boolean {
        if (event != null) {
            if (!event.isShiftPressed) {
                action()
                return true
            }
            return false // Let the system handle shift-modified actions
        }
        // Actions that arrive without a key event also run the callback and count as handled.
        action()
        return true
    }
}
