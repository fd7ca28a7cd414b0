/*
 * Supplies the permission names that the app should request.
 */
package net.landevan.cloud.utils

interface PermissionManager {

    fun getPermissions(): Array<String>
}
