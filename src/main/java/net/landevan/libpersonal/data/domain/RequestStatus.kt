/*
 * Wraps one integer result code and is created only through fromCode. Any value is accepted, and
 * SKIPPED is simply one of those codes.
 */
package net.landevan.libpersonal.data.domain

/**
 * Outcome of one upload request: the result code of the server's reply, or [SKIPPED] for a file
 * that was never sent.
 */
class RequestStatus private constructor(val code: Int) {

    override fun toString() = "RequestStatus(code=$code)"

    companion object {
        const val SKIPPED = -33

        @JvmStatic
        fun fromCode(code: Int) = RequestStatus(code)
    }
}
