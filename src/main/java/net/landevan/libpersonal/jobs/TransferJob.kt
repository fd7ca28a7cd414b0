package net.landevan.libpersonal.jobs

import d.b.a.a.i_2
import d.b.a.a.o

import io.reactivex.disposables.CompositeDisposable

/**
 * Base for transfer jobs; b creates a fresh disposable container and both cancellation and dispose
 * clear it.
 */
internal abstract class TransferJob(params: o) : i_2(params) {

    @Transient
    protected lateinit var disposables: CompositeDisposable

    override fun a(cancelReason: Int, throwable: Throwable?) {
        disposables.a()
    }

    override fun b() {
        disposables = CompositeDisposable()
    }

    protected open fun dispose() {
        disposables.a()
    }

    /**
     * Only cancel reasons 2, 3 and 7 count as retryable.
     */
    protected fun isRetryableCode(cancelReason: Int): Boolean {
        return cancelReason == 3
                || cancelReason == 7
                || cancelReason == 2
    }
}
