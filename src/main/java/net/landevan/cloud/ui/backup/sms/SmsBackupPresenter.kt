/*
 * Loads SMS conversations together with the stored selection and pushes both to the attached view.
 * It also writes the user's new selection back to SelectionModel.
 */
package net.landevan.cloud.ui.backup.sms

import net.landevan.appcommon.mvp.view
import timber.log.Timber

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import net.landevan.appcommon.mvp.BasePresenter
import net.landevan.appcommon.mvp.Presenter
import net.landevan.libpersonal.data.model.SelectionModel
import net.landevan.libpersonal.features.sms.SmsRepository
import net.landevan.libpersonal.features.sms.localConversations
import net.landevan.libsms.model.SmsConversation
import net.landevan.libsms.model.SmsData

class SmsBackupPresenter @Inject internal constructor(private val repository: SmsRepository,
                                                      private val selectionModel: SelectionModel) : BasePresenter<SmsBackupView>(), Presenter<SmsBackupView> {
    fun load() {
        // zip pairs each conversations emission with the matching selection emission, so rendering
        // happens only once both have produced a value. If either source completes, the combined
        // stream ends. The subscription is kept in disposables.
        disposables.add(Observable.zip(
                repository.localConversations,
                selectionModel.observeConversations(),
                BiFunction { conversations: List<SmsConversation>, selectedAddresses: List<String> ->
                    SmsData(conversations, selectedAddresses)
                }
        ).subscribe(this::renderSmsData, this::onSmsLoadFailed))
    }

    fun saveSelection(addresses: List<String>) {
        selectionModel.setConversations(addresses)
    }

    /**
     * Errors are only logged; the view gets no call, so the screen keeps whatever it showed
     * before.
     */
    private fun onSmsLoadFailed(throwable: Throwable) {
        Timber.w(throwable, "Encountered an issue")
    }

    private fun renderSmsData(smsData: SmsData) {
        // Conversations are shown before the selection, so the adapter already holds the items
        // that selectByAddress marks.
        view.showConversations(smsData.conversations)
        view.showSelectedAddresses(smsData.selectedAddresses)
    }
}
