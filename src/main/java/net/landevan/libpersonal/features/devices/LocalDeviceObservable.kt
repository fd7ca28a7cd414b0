/*
 * Turns a list of stored device entities into an Observable that emits each one in list order.
 */
package net.landevan.libpersonal.features.devices

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object LocalDeviceObservable : Function<List<DeviceEntity>, Observable<DeviceEntity>> {
    override fun apply(list: List<DeviceEntity>): Observable<DeviceEntity> {
        return Observable.fromIterable(list)
    }
}
