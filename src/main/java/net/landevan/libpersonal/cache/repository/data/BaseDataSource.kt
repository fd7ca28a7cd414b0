package net.landevan.libpersonal.cache.repository.data

import net.landevan.libpersonal.data.dao.DataEntity
import net.landevan.libpersonal.features.content.DataList

interface BaseDataSource<T : DataEntity> {

	val all: List<T>

	val allData: DataList<T>

	val isEmpty: Boolean

	fun findById(id: Long): T?

	fun findByPath(path: String): T?

	fun insertAll(data: List<T>)

	fun insert(data: T)

	fun getDataByIds(ids: List<Long>): DataList<T>

	fun upsertAll(items: List<T>)

}
