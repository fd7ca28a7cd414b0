package net.landevan.libpersonal.features.passwordchange

import injection.Container2
import injection.Factory

import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.preferences.CloudPreferenceManager

class `PasswordChangeLoginManagerImpl$$Factory`: Factory<PasswordChangeLoginManagerImpl> {
    override fun isSingleton(): Boolean {
        return false
    }

    override fun getTargetContainer(container: Container2): Container2 {
       return container
    }

    override fun createInstance(container: Container2): PasswordChangeLoginManagerImpl {
        getTargetContainer(container).let {
            return PasswordChangeLoginManagerImpl(
                it.getInstance(RxBus::class.java),
                it.getInstance(CloudPreferenceManager::class.java)
            )
        }
    }

    override fun isScoped(): Boolean {
       return false
    }

}
