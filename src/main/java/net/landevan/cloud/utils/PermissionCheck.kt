/*
 * Answers runtime-permission questions by comparing ContextCompat.checkSelfPermission results with
 * PERMISSION_GRANTED. It also assembles arrays of the permissions still missing for the app's
 * features. collectMissingPermissions is the shared core that getMissingPermissions and
 * getAllPermissions both build on. areAllGranted checks the grant results that come back from such
 * a request.
 */
package net.landevan.cloud.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat
import net.landevan.libpersonal.features.FeatureSupport

object PermissionCheck {

    fun isAllFilesAccessGranted(): Boolean {
        // All-files access exists only from Android 11 (API 30) on, so below that the check
        // reports true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager()
        }
        return true
    }

    fun isCoarseLocationGranted(context: Context) =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    fun isContactsReadGranted(context: Context) =
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED

    fun isStorageReadGranted(context: Context) =
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    fun isFineLocationGranted(context: Context) =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    fun isPhoneStateGranted(context: Context) =
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED

    fun isSmsReadGranted(context: Context) =
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED

    fun isContactsWriteGranted(context: Context) =
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED

    fun isStorageWriteGranted(context: Context) =
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    fun getBasePermissions(context: Context): Array<String> =
            getBasePermissionList(context).toTypedArray()

    private fun getBasePermissionList(context: Context): MutableList<String> {
        val permissions = ArrayList<String>()
        return permissions
    }

    /**
     * Holds READ_EXTERNAL_STORAGE only while it is not granted, and is empty otherwise.
     */
    fun missingStoragePermissions(context: Context): Array<String> {
        val list = mutableListOf<String>()
        if (!isStorageReadGranted(context)) {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        return list.toTypedArray()
    }

    fun getMissingPermissions(context: Context, featureSupport: FeatureSupport): Array<String> =
            collectMissingPermissions(context, featureSupport).toTypedArray()

    /**
     * The order of the checks sets the order of the request: SMS, contacts read, contacts write,
     * storage read, phone state. READ_SMS is listed only where feature support reports SMS, so a
     * device without it never gets READ_SMS in the list.
     */
    private fun collectMissingPermissions(context: Context, featureSupport: FeatureSupport): MutableList<String> {
        val list = mutableListOf<String>()
        if (featureSupport.isSmsSupported() && !isSmsReadGranted(context)) {
            list.add(Manifest.permission.READ_SMS)
        }
        if (!isContactsReadGranted(context)) {
            list.add(Manifest.permission.READ_CONTACTS)
        }
        if (!isContactsWriteGranted(context)) {
            list.add(Manifest.permission.WRITE_CONTACTS)
        }
        if (!isStorageReadGranted(context)) {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (!isPhoneStateGranted(context)) {
            list.add(Manifest.permission.READ_PHONE_STATE)
        }
        return list
    }

    /**
     * A length mismatch counts as not granted. Otherwise any DENIED entry fails, so [0, -1] gives
     * false, while two empty arrays give true.
     */
    fun areAllGranted(permissions: Array<String>, grantResults: IntArray): Boolean {
        if (permissions.size != grantResults.size) {
            return false
        }
        return !grantResults.contains(PackageManager.PERMISSION_DENIED)
    }

    /**
     * Appends the missing permissions after the base list, so base entries keep the front
     * positions.
     */
    fun getAllPermissions(context: Context, featureSupport: FeatureSupport): Array<String> {
        val permissions = getBasePermissionList(context)
        permissions.addAll(collectMissingPermissions(context, featureSupport))
        return permissions.toTypedArray()
    }
}
