/*
 * Stores and reads DeleteFile rows in CacheDatabase through DBFlow, wrapped in RxJava types. add
 * saves each list that a caller's stream emits. getDeleteQueue streams every stored row in groups
 * of a set size. Nothing runs until the returned Completable or Observable is subscribed.
 */
package net.landevan.libpersonal.features.content.delete

import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction

import io.reactivex.Completable
import io.reactivex.Observable

import java.util.concurrent.Callable

import javax.inject.Inject

import net.landevan.libpersonal.cache.db.CacheDatabase

class DeleteRepositoryImpl @Inject constructor(): DeleteRepository {

    // Number of files waiting in the delete queue
    private fun count() = Callable { SQLite.selectCountOf().from<DeleteFile>(DeleteFile::class.java).count() }

    override fun add(listObservable: Observable<List<DeleteFile>>) =
            Completable.create { emit ->
                try {
                    // The lookups sit inside the try, so a failure here errors the Completable
                    // instead of throwing to the caller.
                    val db = FlowManager.getDatabase(CacheDatabase::class.java)
                    val adapter = FlowManager.getModelAdapter<DeleteFile>(DeleteFile::class.java)
                    listObservable.subscribe(
                            {
                                // Each emitted list is saved in its own transaction, so lists
                                // saved before an error stay written.
                                val modelTransaction = FastStoreModelTransaction.saveBuilder(adapter).addAll(it).build()
                                db.executeTransaction(modelTransaction)
                            },
                            { emit.onError(it) },
                            { emit.onComplete() }
                    )
                } catch (e:Exception){
                    emit.onError(e)
                }
            }

    /**
     * amount must be positive, since buffer rejects zero. With five rows and amount 2, this emits
     * lists of 2, 2 and 1.
     */
    override fun getDeleteQueue(amount: Int) =
        Observable.create<List<DeleteFile>> { emit ->
            val cursor = SQLite.select().from(DeleteFile::class.java).flowQueryList()

            Observable.fromIterable(cursor)
                .buffer(amount)
                .doOnTerminate { cursor.close() }
                .subscribe(
                    { emit.onNext(it) },
                    { emit.onError(it) },
                    { emit.onComplete() }
                )
        }
}
