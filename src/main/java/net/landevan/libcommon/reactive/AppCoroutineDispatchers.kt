/*
 * Holds one coroutine dispatcher for each kind of work, in the same six roles as the Rx scheduler
 * set.
 */
package net.landevan.libcommon.reactive

import kotlinx.coroutines.CoroutineDispatcher

data class AppCoroutineDispatchers(
        val main: CoroutineDispatcher,
        val network: CoroutineDispatcher,
        val scanner: CoroutineDispatcher,
        val cache: CoroutineDispatcher,
        val database: CoroutineDispatcher,
        val disk: CoroutineDispatcher
)
