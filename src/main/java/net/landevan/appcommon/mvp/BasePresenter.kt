package net.landevan.appcommon.mvp

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import io.reactivex.disposables.CompositeDisposable
import net.landevan.libcommon.reactive.RxUtils

open class BasePresenter<T : BaseView> : Presenter<T>, LifecycleOwner {

    private var attachedView: T? = null

    /**
     * The attached view; reading it with no view attached throws ViewNotAttachedException.
     */
    protected val view: T
        @JvmName("requireView") get() = getView()

    private val lifecycleRegistry = LifecycleRegistry(this)

    val disposables = CompositeDisposable()

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    override fun attachView(view: T) {
        this.attachedView = view
        // Attaching moves the lifecycle to STARTED, so lifecycle observers start only once a view
        // is present.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun isAttached() = attachedView != null

    override fun detachView() {
        // Stops observers and clears subscriptions before dropping the view, so no pending work
        // reaches the detached view; clear keeps disposables reusable on the next attach.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        disposables.clear()
        this.attachedView = null
    }

    /**
     * Attaches the view; presenters that register listeners on attach override this and call
     * super.
     */
    override fun attach(view: T) = attachView(view)

    /**
     * Throws ViewNotAttachedException instead of returning null when no view is attached.
     */
    fun getView(): T {
        if (!isAttached()) {
            throw ViewNotAttachedException()
        }
        return attachedView as T
    }

    /**
     * The attached check runs on the caller's thread; the view may be detached by the time action
     * runs in the background.
     */
    fun runIfAttached(action: () -> Unit) {
        if (!isAttached()) {
            return
        }
        RxUtils.runOnBackground(action)
    }

    /** The view once it is checked to be attached; throws ViewNotAttachedException otherwise. */
    fun checkViewAttached(): T = getView()

    class ViewNotAttachedException :
            RuntimeException("Please call Presenter.attachView(BaseView) before" + " requesting data to the Presenter")
}

/** The attached view, read as a property by presenters; throws ViewNotAttachedException when none is attached. */
val <T : BaseView> BasePresenter<T>.view: T
    get() = getView()

/** Property form of isAttached(). */
val Presenter<*>.isAttached: Boolean
    get() = isAttached()
