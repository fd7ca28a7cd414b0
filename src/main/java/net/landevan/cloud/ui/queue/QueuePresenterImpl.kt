/*
 * Presenter for the queue screen that lets the view pause, resume or cancel the queue. While a
 * view is attached, it listens on the bus for cancel completion and then refreshes the paused
 * state the view shows. detachView stops that listening.
 */
package net.landevan.cloud.ui.queue

import net.landevan.appcommon.mvp.view
import javax.inject.Inject

import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.features.content.CancelQueueEvent
import net.landevan.libpersonal.features.transfers.queue.QueueStatusModel
import net.landevan.libpersonal.interactors.CancelCompleteEvent
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel

class QueuePresenterImpl @Inject
constructor(private val bus: RxBus,
            private val queueStatusModel: QueueStatusModel,
            private val transferTaskStatusModel: TransferTaskStatusModel) : BasePresenter<QueueView>(), QueuePresenter {

    override fun attachView(view: QueueView) {
        super.attachView(view)
        bus.registerOnMain(this, CancelCompleteEvent::class.java) {
            loadQueue()
        }
    }

    override fun detachView() {
        super.detachView()
        bus.unregister(this)
    }

    override fun cancelUploads() {
        if (isBusy) {
            view.showBusyMessage()
            return
        }
        bus.post(CancelQueueEvent())
    }

    override fun loadQueue() {
        view.setPaused(queueStatusModel.isPaused)
    }

    override fun togglePauseResume() {
        val view = view
        if (isBusy) {
            view.showBusyMessage()
            return
        }

        queueStatusModel.togglePaused()
        view.setPaused(queueStatusModel.isPaused)
    }

    // True while the transfer task is paused or a restore is requested. Both user actions then
    // show the busy message and change nothing.
    private val isBusy: Boolean
        get() = transferTaskStatusModel.isPaused() || transferTaskStatusModel.isRestoreRequested()
}
