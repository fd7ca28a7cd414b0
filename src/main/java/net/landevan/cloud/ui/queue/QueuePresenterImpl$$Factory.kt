package net.landevan.cloud.ui.queue

import m.a_2
import m.g_2

import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.features.transfers.queue.QueueStatusModel
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel

class `QueuePresenterImpl$$Factory` : a_2<QueuePresenterImpl> {
    override fun a(container: g_2): QueuePresenterImpl {
        // Dependencies are resolved from the container returned by b, which is the same container
        // passed in.
        val child = b(container)
        val bus = child.a(RxBus::class.java)
        val queueStatusModel = child.a(QueueStatusModel::class.java)
        val transferTaskStatusModel = child.a(TransferTaskStatusModel::class.java)
        // Builds a new presenter on each call with the three resolved dependencies.
        return QueuePresenterImpl(bus, queueStatusModel, transferTaskStatusModel)
    }

    override fun a(): Boolean {
        return false
    }

    /**
     * Returns the given container unchanged, so no child scope is created.
     */
    override fun b(container: g_2): g_2 {
        return container
    }

    override fun b(): Boolean {
        return false
    }
}
