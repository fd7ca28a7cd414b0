/*
 * Declares no members, so it exposes none of the implementation's suspend methods.
 */
package net.landevan.libapi.sources

interface FileOperationsUseCase {

}
