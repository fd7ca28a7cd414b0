package net.landevan.libpersonal.features.devices

import io.reactivex.Observable
import org.threeten.bp.Instant
import net.landevan.libapi.responses.model.devices.Device
import net.landevan.libcommon.reactive.AppRxSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DeviceRepositoryImpl @Inject constructor(
    private val deviceDataSource: DeviceDataSource,
    private val remoteDeviceDataSource: RemoteDeviceDataSource,
    private val appRxSchedulers: AppRxSchedulers,
    private val resources: IResourceProvider
) : DeviceRepository {

    private val deviceDaoConverter = DeviceDaoConverter()


    /**
     * The "all devices" entry is prepended only to the cached list, so remote results are not
     * headed by it here.
     */
    override fun getAllDevices(): Observable<List<Device>> {
        val currentTime = Instant.now().toEpochMilli()
        // Cached devices, headed by the "all devices" entry
        val localData = deviceDataSource.getAllAsync()
            .flatMapObservable(LocalDeviceObservable)
            .map { t -> deviceDaoConverter.convertToDto(t) }
            .startWith(Device(friendlyName = resources.getAllDevices()))
            .toList()
            .toObservable()

        val remoteData = remoteDeviceDataSource.getDevices()
            .doOnSuccess { list ->

                // The list is headed by the "all devices" entry, which the cached list gets anew; only devices are stored.
                val entities = list.drop(1).map {
                    // Every fetched entity gets the same timestamp for this refresh.
                    deviceDaoConverter.convertToDao(it).apply { dateAdded = currentTime }
                }
                // Upsert before delete, so fresh rows exist before anything is removed.
                deviceDataSource.upsertAll(entities)

                // Takes the refresh timestamp, passed as an id.
                deviceDataSource.deleteById(currentTime)
            }
            .toObservable()

        // Keep the latest list; on failure fall back to the cached one
        val network = appRxSchedulers.network
        // concatDelayError runs cache then network and defers a network error until both finish;
        // takeLast keeps the last list emitted in the final 500 ms, and any error falls back to
        // the cached list.
        return Observable.concatDelayError(listOf(localData, remoteData))
            .takeLast(1, 500, TimeUnit.MILLISECONDS, network)
            .onErrorResumeNext(localData)
            .subscribeOn(network)
            .observeOn(appRxSchedulers.main)

    }
}
