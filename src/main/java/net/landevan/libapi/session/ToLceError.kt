/*
 * Maps any Throwable to an Lce error, so login failures arrive as stream items instead of
 * terminating errors.
 */
package net.landevan.libapi.session

import io.reactivex.functions.Function
import net.landevan.libapi.responses.model.LoginResponse
import net.landevan.libcommon.state.Lce

object ToLceError : Function<Throwable, Lce<LoginResponse>> {
    override fun apply(throwable: Throwable): Lce<LoginResponse> {
        return Lce.ofError(throwable)
    }
}
