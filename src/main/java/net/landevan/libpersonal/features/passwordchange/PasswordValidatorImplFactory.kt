package net.landevan.libpersonal.features.passwordchange

import injection.Container2
import injection.Factory

class `PasswordValidatorImpl$$Factory`: Factory<PasswordValidatorImpl> {

    override fun isSingleton(): Boolean {
        return false
    }

    override fun getTargetContainer(container: Container2): Container2 {
       return container
    }

    override fun createInstance(container: Container2): PasswordValidatorImpl {
       return PasswordValidatorImpl()
    }

    override fun isScoped(): Boolean {
    return false
    }
}
