/*
 * Lets a caller start listening for SMS and set the callback that receives each result.
 */
package net.landevan.libpersonal.features.passwordreset

interface SmsReceiver {
    fun register()
    fun setOnReceiveAction(onReceiveAction: (String) -> Unit)
}
