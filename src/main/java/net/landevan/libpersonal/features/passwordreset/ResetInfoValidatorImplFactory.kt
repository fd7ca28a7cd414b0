package net.landevan.libpersonal.features.passwordreset

import injection.Container2
import injection.Factory

internal class `ResetInfoValidatorImpl$$Factory`: Factory<ResetInfoValidatorImpl> {

    override fun isSingleton(): Boolean {
        return false
    }

    override fun getTargetContainer(container: Container2): Container2 {
       return container
    }

    override fun createInstance(container: Container2): ResetInfoValidatorImpl {
       return ResetInfoValidatorImpl()
    }

    override fun isScoped(): Boolean {
       return false
    }

}
