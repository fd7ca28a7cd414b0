package net.landevan.libpersonal.network.session

/**
 * Event signalling a completed login.
 */
class LoginCompleteEvent internal constructor()
