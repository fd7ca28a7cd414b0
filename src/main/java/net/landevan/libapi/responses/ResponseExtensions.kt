package net.landevan.libapi.responses

import e.a.n
import e.a.w
import java.net.HttpURLConnection
import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libapi.responses.model.ApiResponse

/**
 * Fails the stream with a [ResponseError] when the response code is not [HttpURLConnection.HTTP_OK].
 *
 * @return The modified stream which is checked for failed responses.
 */
fun <T : ApiResponse> w<T>.checkForApiFailures(): w<T> =
        this.a {
            // Only HTTP 200 passes; any other code, 2xx ones included, turns into an error
            // carrying the response's own code and description.
            if (it.code == HttpURLConnection.HTTP_OK)
                w.a(it)
            else
                w.a<T>(ResponseError.create(it.code, it.description))
        }

/**
 * Fails the stream with a [ResponseError] when the response code is not [HttpURLConnection.HTTP_OK].
 *
 * @return The modified stream which is checked for failed responses.
 */
fun <T : ApiResponse> n<T>.checkForApiFailures(): n<T> =
        this.flatMap {
            if (it.code == HttpURLConnection.HTTP_OK)
                n.just(it)
            else
                n.error<T>(ResponseError.create(it.code, it.description))
        }

/**
 * Blocking counterpart of checkForApiFailures, for callers that are not on a stream.
 */
fun ApiResponse.throwIfNotSuccess() {
    if(code != HttpURLConnection.HTTP_OK)
        throw ResponseError.create(code, description)
}
