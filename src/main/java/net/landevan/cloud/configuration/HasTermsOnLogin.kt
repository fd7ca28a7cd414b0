/*
 * Holds a single flag for showing terms at login, and PersonalModule supplies it as false.
 */
package net.landevan.cloud.configuration

data class HasTermsOnLogin(val showTermsOnLogin: Boolean)
