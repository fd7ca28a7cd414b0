package net.landevan.libpersonal.cache.repository.data.stored

import com.raizlabs.android.dbflow.config.FlowManager

import d.i.a.a.j.m.i_2
import d.i.a.a.j.m.m.d_2

import net.landevan.libpersonal.cache.model.RemoteMusicEntity

class RemoveEntitiesTransaction : d_2 {
    /**
     * Must be assigned before the transaction runs, or access throws; every element must be a
     * RemoteMusicEntity, otherwise the cast fails.
     */
    lateinit var entities: Collection<*>

    override fun a(db: i_2) {
        entities.forEach { (FlowManager.d(RemoteMusicEntity::class.java).b(it as RemoteMusicEntity, db)) }
    }
}
