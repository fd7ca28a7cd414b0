/*
 * Loads cached SMS conversations together with the stored conversation selection and passes both
 * to the view. It also writes a new selection back to the selection store. Single.zip waits for
 * both sources and combines them into SmsData. On success it shows the conversation list and then
 * the selected addresses. A failure in either source is logged as a warning instead.
 */
package net.landevan.cloud.ui.restore.device.sms

import net.landevan.appcommon.mvp.view
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import timber.log.Timber
import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.appcommon.mvp.Presenter
import net.landevan.libpersonal.cache.repository.data.SelectionDataSource
import net.landevan.libpersonal.cache.repository.data.setConversations
import net.landevan.libpersonal.features.sms.SmsRepository
import net.landevan.libsms.model.SmsConversation
import net.landevan.libsms.model.SmsData

class SmsRestorePresenter @Inject constructor(
    private val repository: SmsRepository,
    private val selectionDataSource: SelectionDataSource
) : BasePresenter<SmsRestoreView>(), Presenter<SmsRestoreView> {

    fun load() {
        // The subscription is added to the presenter's disposables, and nothing reaches the view
        // until both Singles have emitted.
        disposables += Single.zip(
            repository.getCachedConversations(),
            selectionDataSource.observeConversations(),
            BiFunction<List<SmsConversation>, List<String>, SmsData>(::SmsData)
        ).subscribe({
            view.showConversations(it.conversationList())
            view.showSelectedAddresses(it.addressList())
        }, ::onLoadError)
    }

    fun selectConversations(selection: List<String>) {
        selectionDataSource.setConversations(selection)
    }

    private fun onLoadError(e: Throwable) {
        Timber.w(e, "Load failed for sms")
    }
}
