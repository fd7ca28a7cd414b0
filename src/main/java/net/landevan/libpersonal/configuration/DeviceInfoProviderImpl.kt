package net.landevan.libpersonal.configuration

import javax.inject.Inject

import toothpick.Scope

import net.landevan.libapi.session.ISessionModel
import net.landevan.libapi.userDevice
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
        return sessionModel.userDevice()
    }

    class Factory : toothpick.Factory<DeviceInfoProviderImpl> {
        override fun createInstance(container: Scope): DeviceInfoProviderImpl {
            // The session model is looked up in the container returned by getTargetScope(container), which is
            // the same container that was passed in.
            val model = getTargetScope(container).getInstance(ISessionModel::class.java)

            return DeviceInfoProviderImpl(model)
        }

        override fun hasProvidesSingletonInScopeAnnotation() = false

        override fun hasScopeAnnotation() = false

        override fun getTargetScope(container: Scope) = container
    }
}
