/*
 * Builds SmsReceiverImpl for Toothpick by resolving SmsSenderProvider and the Application from the
 * requesting scope, which getTargetScope returns unchanged. It reports no scope or singleton
 * annotation, so the factory ties the receiver to no particular scope.
 */
package net.landevan.libpersonal.features.passwordreset

import android.app.Application

import toothpick.Scope
import toothpick.Factory

class `SmsReceiverImpl$$Factory`: Factory<SmsReceiverImpl> {
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(container: Scope): Scope {
       return container
    }

    override fun createInstance(container: Scope): SmsReceiverImpl {
        getTargetScope(container).let {
            return SmsReceiverImpl(
                it.getInstance(SmsSenderProvider::class.java),
                it.getInstance(Application::class.java)
            )
        }
    }

    override fun hasScopeAnnotation(): Boolean {
       return false
    }

}
