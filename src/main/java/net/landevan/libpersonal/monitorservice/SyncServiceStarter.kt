/*
 * Contract with two start operations, neither taking arguments, one of them manual.
 */
package net.landevan.libpersonal.monitorservice

interface SyncServiceStarter {
	fun start()
	fun startManual()
}
