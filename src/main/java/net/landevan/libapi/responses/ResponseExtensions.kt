package net.landevan.libapi.responses

import io.reactivex.Observable
import io.reactivex.Single
import java.net.HttpURLConnection
import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libapi.responses.model.ApiResponse

/**
 * Fails the stream with a [ResponseError] when the response code is not [HttpURLConnection.HTTP_OK].
 *
 * @return The modified stream which is checked for failed responses.
 */
fun <T : ApiResponse> Single<T>.checkForApiFailures(): Single<T> =
        this.flatMap {
            // Only HTTP 200 passes; any other code, 2xx ones included, turns into an error
            // carrying the response's own code and description.
            if (it.code == HttpURLConnection.HTTP_OK)
                Single.just(it)
            else
                Single.error<T>(ResponseError.apiError(it.code, it.description))
        }

/**
 * Fails the stream with a [ResponseError] when the response code is not [HttpURLConnection.HTTP_OK].
 *
 * @return The modified stream which is checked for failed responses.
 */
fun <T : ApiResponse> Observable<T>.checkForApiFailures(): Observable<T> =
        this.flatMap {
            if (it.code == HttpURLConnection.HTTP_OK)
                Observable.just(it)
            else
                Observable.error<T>(ResponseError.apiError(it.code, it.description))
        }

/**
 * Blocking counterpart of checkForApiFailures, for callers that are not on a stream.
 */
fun ApiResponse.throwIfNotSuccess() {
    if(code != HttpURLConnection.HTTP_OK)
        throw ResponseError.apiError(code, description)
}
