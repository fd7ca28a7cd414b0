/*
 * Checks for the default SMS app role, requests it, and asks for the earlier default app back.
 * getSmsDialogIntent records the current default package before building the request intent, and
 * restoreDefaultSmsApp reads that record, so it posts nothing unless getSmsDialogIntent ran first.
 */
package net.landevan.libsms.helpers

import android.annotation.SuppressLint
import android.app.Application
import android.app.role.RoleManager
import android.content.Intent
import android.os.Build
import android.provider.Telephony
import javax.inject.Inject
import timber.log.Timber
import net.landevan.libcommon.bus.RxBus
import net.landevan.libsms.RestoreDefaultSmsApplicationEvent

class SmsHelperImpl @Inject constructor(
    private val context: Application,
    private val bus: RxBus
) : SmsHelper {

    /**
     * Null until getSmsDialogIntent runs, and it stays null if the system reports no default app.
     */
    private var defaultSmsPackage: String? = null

    /**
     * Below API 19 this returns true without asking the system.
     */
    override fun isDefaultSmsApp() = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ||
            context.packageName == Telephony.Sms.getDefaultSmsPackage(context)

    override fun getSmsDialogIntent(): Intent {
        defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(context)
        // From Android 10 the SMS role is given only on the role manager's request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return context.getSystemService(RoleManager::class.java)!!.createRequestRoleIntent(RoleManager.ROLE_SMS)
        }
        // Older versions use the change-default intent naming this package. NEW_TASK lets it be
        // started from a non-activity context.
        return Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT)
                .putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @SuppressLint("InlinedApi")
    override fun restoreDefaultSmsApp() {
        val defaultSmsPackage = this.defaultSmsPackage
        when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT -> {
                Timber.d("[SmsHelperImpl] older device API detected no need to restore anything")
            }

            defaultSmsPackage == null -> {
            }

            defaultSmsPackage.isBlank() -> {
                Timber.d("[SmsHelperImpl] default app was empty nothing to restore")
            }

            else -> {
                // Ask for the previous default sms app to be restored
                bus.postDelayed(RestoreDefaultSmsApplicationEvent(defaultSmsPackage), 250)
            }
        }
    }
}
