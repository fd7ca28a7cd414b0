/*
 * Contract for fetching trashed media as one list and for emptying the trash.
 */
package net.landevan.libpersonal.trash

import io.reactivex.Completable
import io.reactivex.Single

import net.landevan.libpersonal.cache.model.RemoteMedia

interface TrashRepository {
    fun getTrash(): Single<List<RemoteMedia>>
    fun emptyTrash(): Completable
}
