/*
 * Describes one state of a pin request or password change stream: in progress, failed with an
 * error, or finished with a Boolean result. The companion builders keep inProgress, hasError,
 * error and data consistent with one another; the constructor does not enforce this, and hasError
 * defaults to false.
 */
package net.landevan.libpersonal.features.passwordreset

import net.landevan.libcommon.checks.failUnexpected

/**
 * Model responsible for encapsulating the state of a request for pin.
 * A pin request can be in three states, either inProgress, produced an error
 * or concluded successfully
 */
class PinRequestModel(
    val inProgress: Boolean,
    val error: Throwable?,
    val data: Boolean,
    val hasError: Boolean = false
) {
    /**
     * True once the request has concluded without an error.
     */
    val hasData: Boolean
        get() = !inProgress && !hasError

    /**
     * This only returns a value on a model built by errorModel; on any other model error is null
     * and failUnexpected is called.
     */
    fun requireError(): Throwable {
        return error ?: failUnexpected("error was null")
    }

    /**
     * Returns data as it is; in-progress and error models hold false, so check hasData first.
     */
    fun requireData(): Boolean = data

    companion object {

        fun inProgress(): PinRequestModel {
            return PinRequestModel(
                inProgress = true,
                hasError = false,
                error = null,
                data = false
            )
        }

        fun errorModel(error: Throwable): PinRequestModel {
            return PinRequestModel(
                inProgress = false,
                hasError = true,
                error = error,
                data = false
            )
        }

        fun dataModel(data: Boolean): PinRequestModel {
            return PinRequestModel(
                inProgress = false,
                hasError = false,
                error = null,
                data = data
            )
        }
    }

}
