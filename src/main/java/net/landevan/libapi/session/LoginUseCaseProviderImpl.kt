/*
 * Opens the Toothpick scope keyed by the Application once, at construction, and asks it for a
 * LoginUseCase on every get().
 */
package net.landevan.libapi.session

import android.app.Application
import javax.inject.Inject
import toothpick.Toothpick

class LoginUseCaseProviderImpl @Inject constructor(context: Application) : LoginUseCaseProvider {

    private val scope = Toothpick.openScope(context)

    override fun get(): LoginUseCase {
        return scope.getInstance(LoginUseCase::class.java) as LoginUseCase
    }
}
