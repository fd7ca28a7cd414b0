package net.landevan.libsms.helpers

import android.annotation.SuppressLint
import android.content.Intent

/**
 * Role handling is split across calls: the intent records the current default so it can later be
 * restored.
 */
interface SmsHelper {

    /**
     * This intent can be used to ask the user for SMS role permission.
     * After invoking the intent the result can be checked via [isDefaultSmsApp]
     */
    fun getSmsDialogIntent(): Intent

    /**
     * Posts an event to restore the default sms app that was set before
     * [getSmsDialogIntent] was called.
     */
    @SuppressLint("InlinedApi")
    fun restoreDefaultSmsApp()

    /**
     * Returns true if this application is the default sms app or the device
     * runs an API level below 19, otherwise false.
     */
    fun isDefaultSmsApp(): Boolean
}
