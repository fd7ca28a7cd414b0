/*
 * Contract for storing DeleteFile batches and reading them back in fixed-size chunks.
 */
package net.landevan.libpersonal.features.content.delete

import io.reactivex.Completable
import io.reactivex.Observable

interface DeleteRepository {
    fun  add(listObservable: Observable<List<DeleteFile>>): Completable

    fun  getDeleteQueue(amount: Int): Observable<List<DeleteFile>>
}
