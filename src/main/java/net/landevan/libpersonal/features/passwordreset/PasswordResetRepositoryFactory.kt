package net.landevan.libpersonal.features.passwordreset

import injection.Container2
import injection.Factory

import net.landevan.libapi.api.PasswordResetApi

class `PasswordResetRepository$$Factory`: Factory<PasswordResetRepository> {

    override fun isSingleton(): Boolean {
        return false
    }

    override fun getTargetContainer(container: Container2): Container2 {
        return container
    }

    override fun createInstance(container: Container2): PasswordResetRepository {
       return PasswordResetRepository(
           getTargetContainer(container).getInstance(PasswordResetApi::class.java)
       )
    }

    override fun isScoped(): Boolean {
        return false
    }

}
