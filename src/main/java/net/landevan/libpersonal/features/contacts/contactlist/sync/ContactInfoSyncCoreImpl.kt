/*
 * Runs one contact cache refresh at a time as an RxJava Completable and posts loading, then done
 * or an error, to ContactSyncStatusProvider. The CompositeDisposable serves as the busy flag and
 * is cleared whenever the chain ends.
 */
package net.landevan.libpersonal.features.contacts.contactlist.sync

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcommon.state.Status
import net.landevan.libpersonal.features.contacts.contactlist.ContactSyncStatusProvider
import net.landevan.libpersonal.features.contacts.data.ContactCacheRepository
import net.landevan.libpersonal.features.contacts.data.InvalidContactCache

internal class ContactInfoSyncCoreImpl @Inject constructor(
    private val contactRepository: ContactCacheRepository,
    private val appRxSchedulers: AppRxSchedulers,
    private val statusProvider: ContactSyncStatusProvider
) : ContactInfoSyncCore {

    private val disposables = CompositeDisposable()

    override fun sync(onlyIfWifi: Boolean) {
        // A non-empty set means an earlier sync is still running, so this call is dropped, not
        // queued.
        if (disposables.size() > 0) {
            Timber.d("Some operation is already running")
            return
        }

        Timber.d("Running contact sync task")
        val startTime = System.currentTimeMillis()
        // Trampoline runs the work on the calling thread, so sync then blocks until it ends.
        val scheduler: Scheduler = if (onlyIfWifi) {
            appRxSchedulers.network
        } else {
            Schedulers.trampoline()
        }

        statusProvider.postValue(Status.loading())

        // An InvalidContactCache failure is retried once with sendPartial set to true; other
        // errors, or a failed retry, reach the error callback.
        val disposable = contactRepository.updateSavedContacts()
                .onErrorResumeNext { err ->
                    when (err) {
                        is InvalidContactCache -> contactRepository.updateSavedContacts(true)
                        else -> Completable.error(err)
                    }
                }
                .subscribeOn(scheduler)
                .doAfterTerminate { Timber.d("Total sync duration was ${System.currentTimeMillis() - startTime} ms") }
                .doFinally { disposables.clear() }
                .subscribe({
                    statusProvider.postValue(Status.done())
                    Timber.d("done")
                }, { err ->
                    statusProvider.postValue(Status.ofError(err))
                    Timber.e(err, "Some unexpected error during sync")
                })
        disposables += disposable
        // A synchronous run has already cleared the set in doFinally before the add above, so the
        // stale entry is removed here to let later syncs start.
        if (disposable.isDisposed) {
            disposables.clear()
        }
    }

}
