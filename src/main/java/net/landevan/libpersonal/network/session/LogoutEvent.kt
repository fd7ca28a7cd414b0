/*
 * Logout event with a navigate flag; JvmOverloads lets Java callers omit it.
 */
package net.landevan.libpersonal.network.session

data class LogoutEvent @JvmOverloads constructor(val navigate: Boolean = false)
