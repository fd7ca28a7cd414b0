package net.landevan.cloud.ui.collections.details

import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/*
 * The short member names that the collection, restore and selection screens call on library types,
 * each handing on to the library member it stands for.
 */

/** Single.subscribeOn. */ fun <T> Single<T>.b(scheduler: Scheduler): Single<T> = subscribeOn(scheduler)
/** Single.observeOn. */ fun <T> Single<T>.a(scheduler: Scheduler): Single<T> = observeOn(scheduler)
/** Single.doOnSuccess. */ fun <T> Single<T>.d(onSuccess: Consumer<in T>): Single<T> = doOnSuccess(onSuccess)
/** Single.doAfterTerminate. */ fun <T> Single<T>.a(onAfterTerminate: Action): Single<T> = doAfterTerminate(onAfterTerminate)
/** Single.doFinally. */ fun <T> Single<T>.b(onFinally: Action): Single<T> = doFinally(onFinally)
/** Single.subscribe(onSuccess, onError). */ fun <T> Single<T>.a(onSuccess: Consumer<in T>, onError: Consumer<in Throwable>): Disposable = subscribe(onSuccess, onError)

/** Completable.subscribeOn. */ fun Completable.b(scheduler: Scheduler): Completable = subscribeOn(scheduler)
/** Completable.observeOn. */ fun Completable.a(scheduler: Scheduler): Completable = observeOn(scheduler)
/** Completable.subscribe(onComplete, onError). */ fun Completable.a(onComplete: Action, onError: Consumer<in Throwable>): Disposable = subscribe(onComplete, onError)

/** MaterialDialog.Builder.positiveText. */ fun MaterialDialog.Builder.d(positiveRes: Int): MaterialDialog.Builder = positiveText(positiveRes)
/** MaterialDialog.Builder.negativeText. */ fun MaterialDialog.Builder.c(negativeRes: Int): MaterialDialog.Builder = negativeText(negativeRes)
/** MaterialDialog.Builder.onPositive. */ fun MaterialDialog.Builder.b(callback: MaterialDialog.SingleButtonCallback): MaterialDialog.Builder = onPositive(callback)
/** MaterialDialog.Builder.onNegative. */ fun MaterialDialog.Builder.a(callback: MaterialDialog.SingleButtonCallback): MaterialDialog.Builder = onNegative(callback)

