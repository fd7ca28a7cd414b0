package net.landevan.libcommon.reactive

import io.reactivex.disposables.Disposable

/**
 * A null reference counts as disposed, so callers can treat it as needing a new subscription.
 */
val Disposable?.isDisposedOrNull
    get() = this?.isDisposed ?: true

val Disposable?.isNotDisposedOrNull
    get() = !isDisposedOrNull

val Disposable?.isNullOrDisposed
    get() = isDisposedOrNull

fun isNotDisposed(disposable: Disposable?) = disposable.isNotDisposedOrNull

/**
 * True while the subscription exists and has not been disposed.
 */
fun Disposable?.isActive() = isNotDisposedOrNull
