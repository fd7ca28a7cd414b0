/*
 * Wraps SMS repository queries behind a feature check, so callers get neutral results when SMS is
 * not supported and the repository is not queried at all.
 */
package net.landevan.cloud.ui.backup.sms

import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import net.landevan.libpersonal.features.FeatureSupport
import net.landevan.libpersonal.features.sms.SmsRepository
import net.landevan.libpersonal.features.sms.localConversations
import net.landevan.libsms.model.SmsConversation

class ConversationInteractor @Inject constructor(private val repository: SmsRepository, private val featureSupport: FeatureSupport) {

    fun getAvailableMessages(): Single<Long> {
        // When SMS is unsupported, the count is a fixed 0 emitted once instead of a repository
        // query.
        return if (featureSupport.isSmsSupported()) {
            repository.getLocalCount()
        } else {
            Single.just(0L)
        }
    }

    fun countMessages(conversations: List<String>): Observable<Long> {
        return if (featureSupport.isSmsSupported()) {
            repository.countByAddresses(conversations)
        } else {
            Observable.just(0L)
        }
    }

    fun getAvailableConversations(): Observable<List<SmsConversation>> {
        return if (featureSupport.isSmsSupported()) {
            repository.localConversations
        } else {
            // Observable.empty() completes without emitting, so subscribers get no list at all
            // rather than an empty list, unlike the zero counts above.
            Observable.empty()
        }
    }
}
