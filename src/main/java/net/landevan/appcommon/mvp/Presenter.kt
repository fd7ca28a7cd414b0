package net.landevan.appcommon.mvp

/**
 * Contract for presenters that hold a view only between attachView and detachView.
 */
interface Presenter<T : BaseView> {

    fun attachView(presentedView: T)

    fun isAttached(): Boolean

    fun detachView()

}
