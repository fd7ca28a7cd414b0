package net.landevan.libpersonal.monitorservice

import android.app.Application
import javax.inject.Inject
import timber.log.Timber

/**
 * Tries to start [CacheSyncService] directly and, if that throws,
 * falls back to enqueueing the work through [CacheSyncJobService].
 */
class SyncServiceStarterImpl @Inject constructor(
		private val context: Application
) : SyncServiceStarter {

	override fun start() {
		attempt({
			CacheSyncService.start(context)
		}, {
            CacheSyncJobService.enqueue(context)
		})
	}

    override fun startManual() {
        attempt({
            CacheSyncService.startManual(context)
        }, {
            CacheSyncJobService.enqueue(context)
        })
    }

	/**
	 * Runs action. If it throws an Exception, logs it and runs secondAction. A Throwable that is
	 * not an Exception is not caught. A failure inside secondAction also propagates. By default
	 * secondAction does nothing.
	 */
	private fun attempt(
			action: () -> Unit,
			secondAction: () -> Unit = {}
	) {
		try {
			action()
		} catch (e: Exception) {
			Timber.e(e, "attempt was not successful")
			secondAction()
		}
	}
}
