package net.landevan.libpersonal.features.passwordreset

import android.app.Application

import injection.Container2
import injection.Factory

class `SmsReceiverImpl$$Factory`: Factory<SmsReceiverImpl> {
    override fun isSingleton(): Boolean {
        return false
    }

    override fun getTargetContainer(container: Container2): Container2 {
       return container
    }

    override fun createInstance(container: Container2): SmsReceiverImpl {
        getTargetContainer(container).let {
            return SmsReceiverImpl(
                it.getInstance(SmsSenderProvider::class.java),
                it.getInstance(Application::class.java)
            )
        }
    }

    override fun isScoped(): Boolean {
       return false
    }

}
