/*
 * Builds CancelTransfersReceiver in the root scope and takes its bus, cancel interactor and queue
 * status model from there.
 */
package net.landevan.libpersonal.features.content

import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.features.transfers.queue.QueueStatusModel
import net.landevan.libpersonal.interactors.CancelInteractor
import toothpick.Factory
import toothpick.Scope

class `CancelTransfersReceiver$$Factory` : Factory<CancelTransfersReceiver> {
    override fun hasProvidesSingletonInScopeAnnotation() = false
    override fun hasScopeAnnotation() = true
    override fun getTargetScope(scope: Scope): Scope = scope.rootScope
    override fun createInstance(scope: Scope): CancelTransfersReceiver = with(getTargetScope(scope)) {
        CancelTransfersReceiver(getInstance(RxBus::class.java), getInstance(CancelInteractor::class.java),
                getInstance(QueueStatusModel::class.java))
    }
}
