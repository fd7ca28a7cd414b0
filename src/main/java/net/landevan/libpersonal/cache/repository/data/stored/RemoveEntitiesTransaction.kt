/*
 * Deletes RemoteMusicEntity rows through DBFlow's model adapter using the caller's
 * DatabaseWrapper. entities must be assigned before execute runs, and every element must be a
 * RemoteMusicEntity or the cast fails.
 */
package net.landevan.libpersonal.cache.repository.data.stored

import com.raizlabs.android.dbflow.config.FlowManager

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction

import net.landevan.libpersonal.cache.model.RemoteMusicEntity

class RemoveEntitiesTransaction : ITransaction {
    lateinit var entities: Collection<*>

    override fun execute(db: DatabaseWrapper) {
        entities.forEach { (FlowManager.getModelAdapter(RemoteMusicEntity::class.java).delete(it as RemoteMusicEntity, db)) }
    }
}
