/*
 * Bus event carrying a message to show. createShort gives a non-indefinite event and
 * createIndefinite an indefinite one. The private constructor forces use of these two factories.
 */
package net.landevan.libpersonal.messaging

class ShowMessageEvent private constructor(val message: String, val isIndefinite: Boolean = false) {

    companion object {
        fun createShort(message: String): ShowMessageEvent {
            return ShowMessageEvent(message)
        }

        fun createIndefinite(message: String): ShowMessageEvent {
            return ShowMessageEvent(message, true)
        }
    }
}
