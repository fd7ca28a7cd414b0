/*
 * Backs up the SMS messages of the chosen conversations to the server as one JSON batch, sending
 * only messages whose keys the server does not already hold. setup must run first: it sets the
 * conversations and the epoch, and the epoch names the upload queue entry. enqueueUpload adds that
 * entry. single builds the pipeline: remote count, then remote keys, then missing local messages,
 * then encoding, upload and response check. run subscribes to that pipeline and blocks until it
 * ends, rethrowing any failure except an empty batch; when the chain ends, taskComplete writes the
 * final status.
 */
package net.landevan.libpersonal.jobs

import timber.log.Timber

import com.fasterxml.jackson.databind.ObjectMapper
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import javax.inject.Inject
import javax.inject.Singleton
import net.landevan.libapi.api.SmsApiService
import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libapi.responses.model.ApiResponse
import net.landevan.libapi.responses.model.sms.Sms
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import net.landevan.libpersonal.features.sms.SmsRepository
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueDataSource
import net.landevan.libpersonal.features.transfers.uploads.UploadStatusUpdate
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel
import net.landevan.libpersonal.messaging.SmsUploadNotifier

@Singleton
class SmsBackupTask @Inject constructor(
        private val repository: SmsRepository,
        private val configuration: IConfiguration,
        private val mapper: ObjectMapper,
        private val notifier: SmsUploadNotifier,
        private val api: SmsApiService,
        private val activeJobModel: TransferTaskStatusModel,
        private val queueRepository: UploadQueueDataSource
) {
    /**
     * Set only by setup; single and enqueueUpload throw if setup has not run first.
     */
    private lateinit var selectedConversations: List<String>
    /**
     * Only used to build the queue path, so every status update and the queue entry for one setup
     * share the same path.
     */
    private var epoch = 0L;
    private val disposables = CompositeDisposable()

    /**
     * For example, epoch 42 gives "sms_42.json".
     */
    private fun getFile(): String {
        return String.format("sms_%s.json", epoch);
    }

    fun run() {
        // The run waits for the upload and throws its failure, so the job queue runs the job again.
        val finished = CountDownLatch(1)
        // Written in the error callback and read after await; the latch is counted down in
        // doFinally, which runs after either callback.
        var failure: Throwable? = null
        disposables.add(
                single().doFinally { finished.countDown() }.subscribe(
                        {
                            Timber.d("SMS Upload was successful")
                        },
                        {
                            // an empty batch ends the chain without a value; that is not a failure
                            if (it is NoSuchElementException) {
                                return@subscribe
                            }
                            Timber.w(it, "Failed to upload SMS")
                            failure = it
                        }
                )
        )
        // Blocks the calling thread; when no conversations are selected, single returns an
        // already-finished Single and this returns at once.
        finished.await()
        failure?.let { throw it }
    }

    /**
     * The status calls below run when single is called, not when the result is subscribed; only
     * the returned chain is deferred.
     */
    fun single(): Single<Boolean> {
        if (selectedConversations.isEmpty())
            return Single.just(false)

        activeJobModel.startTask(1)
        // Blocks until the local count arrives, using 0 if the source emits nothing.
        val count = repository.getCount(selectedConversations)
                .map { it.toInt() }
                .blockingFirst(0)

        notifier.onUploadQueued()
        val statusUpdate = UploadStatusUpdate(
                path = getFile(),
                status = 2,
                max = count.toLong()

        )

        queueRepository.updateStatus(
                statusUpdate
        )

        // The local count from above is reused as the final progress, whatever the upload sends.
        return repository.getRemoteCount()
                .subscribeOn(Schedulers.single())
                .flatMap {
                    remoteKeysFor(it)
                }
                .flatMap { getMissing(it) }
                .flatMapMaybe { encodeSmsBatch(it) }
                .flatMapSingle { saveBatch(it) }
                .flatMap { checkResponse(it) }
                .subscribeOn(Schedulers.single())
                .observeOn(Schedulers.single())
                .doFinally(Action {
                    taskComplete(count)
                })
    }

    /**
     * Must be called before single, run or enqueueUpload, since those read both values.
     */
    fun setup(selectedConversations: List<String>, epoch: Long) {
        Timber.d("setup called " + selectedConversations.size + " selected conv. epoch: " + epoch)
        this.selectedConversations = selectedConversations;
        this.epoch = epoch;
    }

    // local messages of the selected conversations whose keys are not on the server yet
    private fun getMissing(keys: List<String>): Single<List<Sms>> {
        return repository.getSelectedLocalMessages(selectedConversations)
                .flatMap {
                    Observable.fromIterable(it)
                }
                .filter {
                    // With an empty keys list, which remoteKeysFor returns when the remote count
                    // is zero, every local message is kept.
                    !keys.contains(it.key)
                }
                .toList()
    }

    /**
     * Stores the local message count for the selected conversations (0 if none is emitted) under
     * the same path that single and taskComplete use for their status updates.
     */
    fun enqueueUpload() {
        val queueModel = UploadQueueEntity()
        queueModel.type = 6
        queueModel.size = repository.getCount(selectedConversations)
                .blockingFirst(0L)
        queueModel.path = getFile()
        queueRepository.add(queueModel)
    }

    private fun remoteKeysFor(count: Int): SingleSource<out List<String>> {
        // A remote count of 0 or less skips the key request, so all local messages count as
        // missing.
        return if (count > 0)
            repository.getRemoteSmsKeys()
        else
            Single.just(ArrayList())
    }

    private fun saveBatch(messages: String): Single<ApiResponse> {
        notifier.onUploadError()

        return api
                .saveAll(configuration.getUserDevice(), messages)
                .subscribeOn(Schedulers.single())
    }

    private fun checkResponse(response: ApiResponse): Single<out Boolean> {
        // Any code other than 200 becomes a ResponseError built from the response code and
        // description.
        return if (response.code == 200)
            Single.just(true)
        else
            Single.error<Boolean>(ResponseError.apiError(response.code, response.description))
    }

    fun resetStatus() {
        activeJobModel.markStopped()
    }

    private fun encodeSmsBatch(messages: List<Sms>): Maybe<String> {
        // Returning null from the Callable makes the Maybe complete without a value.
        return Maybe.fromCallable(Callable<String?> {
            if (messages.isEmpty()) {
                Timber.d("Completed because messages was empty")
                return@Callable null
            }
            return@Callable mapper.writeValueAsString(messages)
        })
    }

    /**
     * Progress and max are both the local count, so the entry reads as fully done.
     */
    private fun taskComplete(totalCount: Int) {
        Timber.d("Task complete, uploaded " + totalCount + " sms")
        val statusUpdate = UploadStatusUpdate(
                path = getFile(),
                status = 3,
                progress = totalCount.toLong(),
                max = totalCount.toLong()

        )

        queueRepository.updateStatus(
                statusUpdate
        )
        notifier.onUploadComplete()
        configuration.refresh()
        activeJobModel.markStopped()
    }

    companion object
}
