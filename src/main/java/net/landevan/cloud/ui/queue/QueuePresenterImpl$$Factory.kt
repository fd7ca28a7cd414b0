/*
 * Builds a QueuePresenterImpl for Toothpick. It takes the bus, the queue status model and the
 * transfer task status model from the scope it is given and passes them to the constructor. It
 * creates no child scope and reports neither a scope nor a singleton annotation.
 */
package net.landevan.cloud.ui.queue

import toothpick.Factory
import toothpick.Scope

import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.features.transfers.queue.QueueStatusModel
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel

class `QueuePresenterImpl$$Factory` : Factory<QueuePresenterImpl> {
    override fun createInstance(container: Scope): QueuePresenterImpl {
        val child = getTargetScope(container)
        val bus = child.getInstance(RxBus::class.java)
        val queueStatusModel = child.getInstance(QueueStatusModel::class.java)
        val transferTaskStatusModel = child.getInstance(TransferTaskStatusModel::class.java)
        return QueuePresenterImpl(bus, queueStatusModel, transferTaskStatusModel)
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
        return container
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
