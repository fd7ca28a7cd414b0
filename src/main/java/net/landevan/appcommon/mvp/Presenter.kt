package net.landevan.appcommon.mvp

/**
 * Contract for presenters that hold a view only between attachView and detachView.
 */
interface Presenter<T : BaseView> {

    fun attachView(presentedView: T)

    fun isAttached(): Boolean

    fun detachView()

    /**
     * Attaches the view; the same as attachView, for presenters that override this name (BasePresenter hands it on).
     */
    fun attach(view: T)

}
