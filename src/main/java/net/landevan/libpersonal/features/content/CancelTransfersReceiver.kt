/*
 * Cancels transfers from two entry points: a broadcast carrying the cancel action, or a
 * CancelQueueEvent on the RxBus. Both paths cancel through CancelInteractor and then unpause the
 * queue. A SettingsChangedEvent makes it call a different CancelInteractor method for each media
 * flag that is off. The bus handlers are registered in the constructor, so they are active as soon
 * as the instance exists.
 */
package net.landevan.libpersonal.features.content

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import javax.inject.Inject
import javax.inject.Singleton
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.features.transfers.queue.QueueStatusModel
import net.landevan.libpersonal.interactors.CancelInteractor
import net.landevan.libpersonal.preferences.SettingsChangedEvent
import timber.log.Timber
import toothpick.Toothpick

@Singleton
class CancelTransfersReceiver @Inject constructor(bus: RxBus, private val cancelInteractor: CancelInteractor, private val queueStatusModel: QueueStatusModel) : BroadcastReceiver() {
    companion object {
        var INTENT_ACTION_CANCEL = "cancel_current_actions"
            private set

        val filter
            get() = IntentFilter().also { filter ->
                filter.addAction(INTENT_ACTION_CANCEL)
            }
    }

    init {
        bus.register(this, SettingsChangedEvent::class.java, ::applySettings)
        bus.register(this, CancelQueueEvent::class.java) { cancelAll() }
    }

    /**
     * Each false flag triggers its own call: photo runs cancelAll, video runs dispose, audio runs
     * clearQueue. cancelPending runs every time, even when all three flags are true.
     */
    fun applySettings(event: SettingsChangedEvent) {
        if (!event.photo) {
            cancelInteractor.cancelAll()
        }
        if (!event.video) {
            cancelInteractor.dispose()
        }
        if (!event.audio) {
            cancelInteractor.clearQueue()
        }
        cancelInteractor.cancelPending()
    }

    fun cancelAll() {
        Timber.d("Cancel event has been received")
        cancelInteractor.cancel()
        resumeIfPaused()
    }

    /**
     * It toggles only when the queue is paused, so this can resume the queue but can never pause
     * it.
     */
    fun resumeIfPaused() {
        if (queueStatusModel.isPaused) {
            queueStatusModel.togglePaused()
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Injection happens before the action check, so it also runs for broadcasts that are then
        // ignored.
        Toothpick.inject(this, Toothpick.openScope(context.applicationContext))
        if (INTENT_ACTION_CANCEL != intent.action) {
            Timber.d("Wrong intent received aborting")
            return
        }
        cancelInteractor.cancel()
        resumeIfPaused()
    }
}
