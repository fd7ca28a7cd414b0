/*
 * Adds async listing and deletion by id of device rows to the base data source.
 */
package net.landevan.libpersonal.features.devices

import io.reactivex.Single

import net.landevan.libpersonal.cache.repository.data.BaseDataSource

interface DeviceDataSource : BaseDataSource<DeviceEntity> {
  fun getAllAsync(): Single<List<DeviceEntity>>
  fun deleteById(id: Long)
}
