package net.landevan.libapi.session

import android.app.Application
import javax.inject.Inject
import m.l_2

class LoginUseCaseProviderImpl @Inject constructor(context: Application) : LoginUseCaseProvider {

    /**
     * The scope is looked up once from the application and kept for later calls.
     */
    private val scope = l_2.b(context)

    override fun get(): LoginUseCase {
        // A new lookup is made on every call.
        return scope.a(LoginUseCase::class.java) as LoginUseCase
    }
}
