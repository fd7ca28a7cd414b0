package net.landevan.libpersonal.configuration

import javax.inject.Inject

import m.a_2
import m.g_2

import net.landevan.libapi.session.ISessionModel
import net.landevan.libapi.userDeviceName
import net.landevan.libcommon.session.DeviceInfoProvider

/**
 * Implements DeviceInfoProvider by reading the device name from the injected session model.
 */
class DeviceInfoProviderImpl @Inject constructor(
    private val sessionModel: ISessionModel
) : DeviceInfoProvider {
    /**
     * Returns the user device name as the device id, so both values always come from the same
     * session state.
     */
    override fun getDeviceId(): String {
        return userDeviceName(sessionModel)
    }

    class Factory : a_2<DeviceInfoProviderImpl> {
        override fun a(container: g_2): DeviceInfoProviderImpl {
            // The session model is looked up in the container returned by b(container), which is
            // the same container that was passed in.
            val model = b(container).a(ISessionModel::class.java)

            return DeviceInfoProviderImpl(model)
        }

        override fun a() = false

        override fun b() = false

        override fun b(container: g_2) = container
    }
}
