/*
 * Declares a contract with one operation, execute, taking no arguments.
 */
package net.landevan.libpersonal.interactors

interface ClearApplicationDataInteractor {
    fun execute()
}
