/*
 * Keeps one shared copy of transfer progress, a status message, a visibility flag and a
 * cancellable flag, and tells at most one listener of each kind when a value changes. Each setter
 * stores the new value first. If the matching listener is set, the setter then queues that
 * listener's callback through runOnMain, so callbacks run on the Android main thread after the
 * setter has returned. Raw counts passed to updateProgress become a percentage over a fixed total
 * of 100. A change made while no listener is set is not replayed when a listener is set later.
 */
package net.landevan.libpersonal.features.transfers

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Inject
import javax.inject.Singleton
import net.landevan.libcommon.PercentageCalculator
import timber.log.Timber

/**
 * Model used to store the status, visibility and progress of transfers
 * and to notify the registered listeners of changes.
 */
@Singleton
class TransferProgressModel @Inject
constructor() {

    // Holds the value from PercentageCalculator, or 0 after a zero total; never a raw count.
    var current: Int = 0
        private set
    var total: Int = 0
        private set

    var isCancellable = false
        set(cancellable) {
            field = cancellable
            // The callback reads isCancellable when it runs, not when it is queued, so two quick
            // changes can both report the latest value.
            cancellableChanged?.also {
                runOnMain {
                    it.onCancellableChanged(isCancellable)
                }
            }
        }

    var status: String = ""
        private set

    var isVisible: Boolean = false
        private set

    // Each listener slot holds one object, and setting a new one replaces the old one.
    private var statusUpdatedListener: OnStatusUpdatedListener? = null
    private var visibilityChangedListener: OnVisibilityChangedListener? = null
    private var progressCallback: DashProgressChanged? = null

    private var cancellableChanged: CancellableChanged? = null

    // Tracks the main-thread callbacks that have not finished yet.
    private val disposables = CompositeDisposable()

    // Empty on purpose: the real work runs inside fromAction, so completion needs no handling.
    private object MainAction : Action {
        override fun run() {}
    }

    // Giving subscribe an error consumer means an exception thrown by a listener is logged here
    // and does not reach RxJava's global error handler.
    private object MainError : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Timber.d("Failed => %s", throwable.message)
        }
    }

    fun setCancellableChanged(cancellableChanged: CancellableChanged?) {
        this.cancellableChanged = cancellableChanged
    }

    fun setProgressCallback(observer: DashProgressChanged?) {
        progressCallback = observer
    }

    fun updateProgress(current: Long, total: Long) {

        // A zero total gives 0 of 0 and skips the percentage call. For example, (50, 200) gives
        // current = percentage(50, 200) and total = 100.
        if (total != 0L) {
            this.current = PercentageCalculator.percentage(current, total)
            this.total = 100
        } else {
            this.current = 0
            this.total = 0
        }

        progressCallback?.also {
            runOnMain {
                it.onProgressChanged(this.current, this.total)
            }
        }
    }

    // Runs the function through a Completable subscribed on the main thread.
    fun runOnMain(function: (() -> Unit)?) {
        // Each call adds its disposable and removes it again once the action has finished.
        var subscription: Disposable? = null
        // Because of subscribeOn with the main-thread scheduler, the action is queued on the main
        // looper, not run inline, even when runOnMain is called from the main thread.
        Completable.fromAction(function?.let { Action { it() } })
            .subscribeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { subscription = it; disposables.add(it) }
            .doFinally { subscription?.let { disposables.delete(it) } }
            .subscribe(MainAction, MainError)
    }

    fun setStatusUpdatedListener(
        statusUpdatedListener: OnStatusUpdatedListener?
    ): TransferProgressModel {
        this.statusUpdatedListener = statusUpdatedListener
        return this
    }

    fun setVisibilityChangedListener(
        visibilityChangedListener: OnVisibilityChangedListener?
    ): TransferProgressModel {
        this.visibilityChangedListener = visibilityChangedListener
        return this
    }

    // The callback gets the argument itself, so each queued callback reports its own value.
    fun setVisible(isVisible: Boolean): TransferProgressModel {
        this.isVisible = isVisible
        visibilityChangedListener?.also {
            runOnMain {
                it.onVisibilityChanged(isVisible)
            }
        }
        return this
    }

    /**
     * Reset all status attributes
     * to their default state.
     *
     * @return TransferProgressModel
     */
    fun resetStatus(): TransferProgressModel {
        // Only the visibility listener is told. The status and progress listeners keep their last
        // values, and isCancellable is not reset.
        status = ""
        isVisible = false
        current = 0
        total = 0

        visibilityChangedListener?.also {
            runOnMain {
                it.onVisibilityChanged(false)
            }
        }

        return this
    }

    /**
     * Set the current status message.
     *
     * @param status
     * the new status message
     * @return this for other method chaining
     */
    fun setStatus(status: String): TransferProgressModel {
        this.status = status

        statusUpdatedListener?.also {
            // this.status is read when the callback runs, so a later setStatus call can overtake
            // an earlier one.
            runOnMain {
                it.onStatusUpdated(this.status)
            }
        }

        return this
    }

    interface DashProgressChanged {
        fun onProgressChanged(current: Int, total: Int)
    }

    interface CancellableChanged {
        fun onCancellableChanged(cancellable: Boolean)
    }

    interface OnStatusUpdatedListener {
        fun onStatusUpdated(status: String)
    }

    interface OnVisibilityChangedListener {
        fun onVisibilityChanged(visible: Boolean)
    }
}

/** Function forms of the model's state, as the dashboard reads them. */
fun TransferProgressModel.isCancellable(): Boolean = isCancellable

fun TransferProgressModel.isVisible(): Boolean = isVisible

fun TransferProgressModel.getStatus(): String = status
