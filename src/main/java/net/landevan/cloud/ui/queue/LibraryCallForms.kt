package net.landevan.cloud.ui.queue

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import toothpick.Factory
import toothpick.Scope
import toothpick.config.Module

// The short and other-named library calls of the queue, login and settings screens, each handed
// on to the library member it stands for.

/** Scope.installModules. */ fun Scope.a(vararg modules: Module) = installModules(*modules)
/** Scope.installModules. */ fun Scope.install(vararg modules: Module) = installModules(*modules)
/** Scope.getInstance(Class). */ fun <T> Scope.a(clazz: Class<T>): T = getInstance(clazz)
/** Factory.getTargetScope. */ fun Factory<*>.prepare(scope: Scope): Scope = getTargetScope(scope)

/** rxkotlin's CompositeDisposable.plusAssign(Disposable), in its static form. */
object DisposableCalls { fun a(disposables: CompositeDisposable, disposable: Disposable) { disposables.add(disposable) } }

/** RecyclerView.ItemAnimator.setChangeDuration. */ fun RecyclerView.ItemAnimator.b(duration: Long) = setChangeDuration(duration)

/** RequestManager.load(String). */ fun RequestManager.a(url: String?) = load(url)
/** RequestOptions.centerCrop. */ fun RequestOptions.b(): RequestOptions = centerCrop()
/** RequestOptions.placeholder(int). */ fun RequestOptions.b(resourceId: Int): RequestOptions = placeholder(resourceId)
/** RequestBuilder.apply. */ fun <T> RequestBuilder<T>.a(options: RequestOptions) = apply(options)
/** RequestBuilder.into(ImageView). */ fun <T> RequestBuilder<T>.a(view: ImageView) = into(view)

/** MaterialDialog.Builder.title(int). */ fun MaterialDialog.Builder.e(titleRes: Int): MaterialDialog.Builder = title(titleRes)
/** MaterialDialog.Builder.title(CharSequence). */ fun MaterialDialog.Builder.d(title: CharSequence): MaterialDialog.Builder = title(title)
/** MaterialDialog.Builder.content(int). */ fun MaterialDialog.Builder.a(contentRes: Int): MaterialDialog.Builder = content(contentRes)
/** MaterialDialog.Builder.content(CharSequence). */ fun MaterialDialog.Builder.a(content: CharSequence): MaterialDialog.Builder = content(content)
/** MaterialDialog.Builder.widgetColorRes. */ fun MaterialDialog.Builder.g(colorRes: Int): MaterialDialog.Builder = widgetColorRes(colorRes)
/** MaterialDialog.Builder.progress(indeterminate, max). */ fun MaterialDialog.Builder.a(indeterminate: Boolean, max: Int): MaterialDialog.Builder = progress(indeterminate, max)
/** MaterialDialog.Builder.autoDismiss. */ fun MaterialDialog.Builder.a(dismiss: Boolean): MaterialDialog.Builder = autoDismiss(dismiss)
/** MaterialDialog.Builder.cancelable. */ fun MaterialDialog.Builder.b(cancelable: Boolean): MaterialDialog.Builder = cancelable(cancelable)
/** MaterialDialog.Builder.canceledOnTouchOutside. */ fun MaterialDialog.Builder.c(cancelable: Boolean): MaterialDialog.Builder = canceledOnTouchOutside(cancelable)
/** MaterialDialog.Builder.show. */ fun MaterialDialog.Builder.d(): MaterialDialog = show()
