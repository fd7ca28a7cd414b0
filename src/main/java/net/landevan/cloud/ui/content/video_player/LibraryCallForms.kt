package net.landevan.cloud.ui.content.video_player

import android.content.DialogInterface
import android.net.Uri
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import java.util.Calendar
import net.landevan.libpersonal.data.model.AudioFileModel
import net.landevan.libpersonal.features.audioplayback.PlayAudioInteractor
import net.landevan.libpersonal.features.content.DataList
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.chrono.ChronoLocalDate
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module

// The content screens' short call forms of library members, each handing on to the real member.

/** SimpleExoPlayer.setPlayWhenReady. */
fun SimpleExoPlayer.b(playWhenReady: Boolean) = setPlayWhenReady(playWhenReady)

/** SimpleExoPlayer.getCurrentPosition. */
fun SimpleExoPlayer.w(): Long = currentPosition

/** SimpleExoPlayer.addListener. */
fun SimpleExoPlayer.a(listener: Player.EventListener) = addListener(listener)

/** SimpleExoPlayer.removeListener. */
fun SimpleExoPlayer.b(listener: Player.EventListener) = removeListener(listener)

/** SimpleExoPlayer.seekTo. */
fun SimpleExoPlayer.a(positionMs: Long) = seekTo(positionMs)

/** SimpleExoPlayer.prepare. */
fun SimpleExoPlayer.a(mediaSource: MediaSource) = prepare(mediaSource)

/** SimpleExoPlayer.setPlaybackParameters. */
fun SimpleExoPlayer.a(parameters: PlaybackParameters) = setPlaybackParameters(parameters)

/** SimpleExoPlayer.release. */
fun SimpleExoPlayer.A() = release()

/** Toothpick's static members under their short names; callers import this object as Toothpick. */
object ToothpickCalls {
    /** Toothpick.openScope. */
    fun b(name: Any): Scope = Toothpick.openScope(name)

    /** Toothpick.openScopes. */
    fun a(vararg names: Any): Scope = Toothpick.openScopes(*names)

    /** Toothpick.inject. */
    fun a(obj: Any, scope: Scope) = Toothpick.inject(obj, scope)

    /** Toothpick.closeScope. */
    fun a(name: Any) = Toothpick.closeScope(name)
}


/** ProgressiveMediaSource.Factory.createMediaSource. */
fun ProgressiveMediaSource.Factory.a(uri: Uri): ProgressiveMediaSource = createMediaSource(uri)

/** Single.subscribe(onSuccess, onError). */
fun <T> Single<T>.a(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
        subscribe({ onSuccess(it) }, { onError(it) })

/** RxKotlin's disposable helpers in their static (Java) form. */
object RxKotlinDisposables {
    /** CompositeDisposable.plusAssign. */
    fun a(disposables: CompositeDisposable, disposable: Disposable) = disposables.plusAssign(disposable)
}

/** LocalDate.getYear. */
fun LocalDate.j(): Int = year

/** LocalDate.getMonthValue. */
fun LocalDate.h(): Int = monthValue

/** LocalDate.getDayOfMonth. */
fun LocalDate.d(): Int = dayOfMonth

/** LocalDate.isAfter. */
fun LocalDate.b(other: ChronoLocalDate): Boolean = isAfter(other)

/** LocalDate.isBefore. */
fun LocalDate.c(other: ChronoLocalDate): Boolean = isBefore(other)

/** ZonedDateTime.plusHours. */
fun ZonedDateTime.a(hours: Long): ZonedDateTime = plusHours(hours)

/** ZonedDateTime.plusMinutes. */
fun ZonedDateTime.b(minutes: Long): ZonedDateTime = plusMinutes(minutes)

/** ZonedDateTime.plusSeconds. */
fun ZonedDateTime.c(seconds: Long): ZonedDateTime = plusSeconds(seconds)

/** ZonedDateTime.toEpochSecond. */
fun ZonedDateTime.c(): Long = toEpochSecond()

/** DatePickerDialog.setOnCancelListener. */
fun DatePickerDialog.a(listener: DialogInterface.OnCancelListener) = setOnCancelListener(listener)

/** DatePickerDialog.setOnDateSetListener. */
fun DatePickerDialog.a(listener: DatePickerDialog.OnDateSetListener) = setOnDateSetListener(listener)

/** DatePickerDialog.setHighlightedDays. */
fun DatePickerDialog.a(days: Array<Calendar>) = setHighlightedDays(days)

/** PlayAudioInteractor.startQueue with the rows of a DataList. */
fun PlayAudioInteractor.startQueue(position: Int, queue: DataList<out AudioFileModel>, progressDialogVisible: (Boolean) -> Unit = {}) =
        startQueue(position, queue.toList(), progressDialogVisible)
