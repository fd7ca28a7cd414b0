/*
 * RxJava mapper that wraps a successful LoginResponse as Lce data; LoginUseCaseImpl applies it
 * after the session is stored.
 */
package net.landevan.libapi.session

import io.reactivex.functions.Function
import net.landevan.libapi.responses.model.LoginResponse
import net.landevan.libcommon.state.Lce

object ToLceContent : Function<LoginResponse, Lce<LoginResponse>> {
    override fun apply(loginResponse: LoginResponse): Lce<LoginResponse> {
        return Lce.ofData(loginResponse)
    }
}
