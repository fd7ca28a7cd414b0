/*
 * Common contract for local data stores of DataEntity items: full reads as a list or DataList,
 * lookups by id, an emptiness check and bulk upsert.
 */
package net.landevan.libpersonal.cache.repository.data

import net.landevan.libpersonal.data.dao.DataEntity
import net.landevan.libpersonal.features.content.DataList

interface BaseDataSource<T : DataEntity> {

	fun getAll(): List<T>

	fun getAllData(): DataList<T>

	fun isEmpty(): Boolean

	fun getDataByIds(ids: List<Long>): DataList<T>

	fun upsertAll(items: List<T>)

}

/** upsertAll with its argument named data. */
fun <T : DataEntity> BaseDataSource<T>.upsertAll(data: List<T>) = upsertAll(items = data)
