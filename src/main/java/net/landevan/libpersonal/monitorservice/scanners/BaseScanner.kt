/*
 * Gives the device content scanners one shared cursor walk. Subclasses turn a row into an entity
 * through parseDocument, and process turns a cursor into an Observable of entity batches.
 * Subscriptions a subclass registers through addDisposable are collected in one
 * CompositeDisposable.
 */
package net.landevan.libpersonal.monitorservice.scanners

import android.database.Cursor
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import net.landevan.libpersonal.data.dao.ClientDataDocument

/**
 * Shared cursor walk of the device content scanners.
 */
abstract class BaseScanner<T : ClientDataDocument> {

    private val disposables = CompositeDisposable()

    /**
     * Builds the entity of the cursor's current row; an id of -1 means the row is skipped.
     */
    abstract fun parseDocument(paths: List<String>, cursor: Cursor): T

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * Walks every row of the cursor on subscription, calling progress once a row, and emits the
     * entities to keep in batches of BATCH_SIZE. The cursor is closed when the walk ends.
     */
    fun process(paths: List<String>, cursor: Cursor, progress: () -> Unit): Observable<List<T>> =
        Observable.create { emitter ->
            cursor.use {
                val batch = mutableListOf<T>()
                // Checked on every row, so disposing the subscription stops the walk at the next
                // row and the cursor is still closed.
                while (!emitter.isDisposed && cursor.moveToNext()) {
                    progress()
                    val entity = parseDocument(paths, cursor)
                    // Any negative id is dropped, not only -1.
                    if (entity.id >= 0) {
                        batch.add(entity)
                    }
                    if (batch.size == BATCH_SIZE) {
                        // A copy is sent because batch is cleared and reused: 120 kept rows go out
                        // as batches of 50, 50 and 20.
                        emitter.onNext(batch.toList())
                        batch.clear()
                    }
                }
                if (batch.isNotEmpty()) {
                    emitter.onNext(batch.toList())
                }
            }
            // Runs only after use has closed the cursor.
            emitter.onComplete()
        }

    companion object {
        private const val BATCH_SIZE = 50
    }
}
