/*
 * Login contract where each method returns an Lce stream; the no-argument form takes no
 * credentials.
 */
package net.landevan.libapi.session

import io.reactivex.Observable
import net.landevan.libapi.responses.model.LoginResponse
import net.landevan.libcommon.state.Lce

interface LoginUseCase {
    fun login(): Observable<Lce<LoginResponse>>
    fun login(username: String, password: String): Observable<Lce<LoginResponse>>
    fun loginWithData(data: String): Observable<Lce<LoginResponse>>
}
