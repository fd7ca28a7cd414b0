/*
 * Base for queued transfer jobs: each run gets a fresh disposable set, which is cleared on cancel
 * or dispose.
 */
package net.landevan.libpersonal.jobs

import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params

import io.reactivex.disposables.CompositeDisposable

internal abstract class TransferJob(params: Params) : Job(params) {

    @Transient
    protected lateinit var disposables: CompositeDisposable

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        // The check covers a cancel that arrives before onRun has created the set.
        if (::disposables.isInitialized) disposables.clear()
    }

    override fun onRun() {
        disposables = CompositeDisposable()
    }

    protected open fun dispose() {
        disposables.clear()
    }

    /**
     * True only for codes 3, 7 and 2.
     */
    protected fun isRetryableCode(cancelReason: Int): Boolean {
        return cancelReason == 3
                || cancelReason == 7
                || cancelReason == 2
    }
}
