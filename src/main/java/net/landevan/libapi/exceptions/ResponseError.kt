/*
 * Defines the IOException subtype used to report request failures, tagged by an integer category
 * and an optional code, description and cause. Companion factories fix the category for each kind,
 * and the private getString maps categories to the labels used in the message and in toString.
 * Equality and hashing compare all four fields.
 */
package net.landevan.libapi.exceptions

import java.io.IOException

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class ResponseError(
    /**
     * Error category: 1 api, 2 http, 3 io, 4 no connection, 5 maintenance, 6 unknown.
     * @see Cause
     */
    @Cause
    val errorType: Int,
    /**
     * Actual error code, 0 when none is given.
     */
    val code: Int = 0,
    /**
     * Human-readable description.
     */
    val description: String = "",
    /**
     * Original cause.
     */
    private val errorCause: Throwable? = null,
) : IOException(
    "error: ${getString(errorType)}, code $code, $description",
    errorCause
) {

    @Retention(AnnotationRetention.SOURCE)
    annotation class Cause

    /**
     * Unlike the exception message, this appends the cause's string on a new line, and with no
     * cause that line reads null.
     */
    override fun toString(): String {
        return "error: ${getString(errorType)}, code $code, $description\n" + errorCause.toString()
    }

    override fun equals(other: Any?): Boolean {
        return if (this !== other) {
            if (other is ResponseError) {
                errorType == other.errorType &&
                        code == other.code &&
                        description == other.description &&
                        errorCause == other.errorCause
            } else false
        } else true
    }

    /**
     * Mixes the same fields that equals compares, so equal errors hash alike, and a null cause
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = errorType
        result = 31 * result + code
        result = 31 * result + description.hashCode()
        result = 31 * result + (errorCause?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * Factories cover categories 1 to 6, but only httpError and apiError set a code and
         * description, while the rest keep code 0 and an empty description.
         */
        fun ioError(e: Throwable? = null): ResponseError = ResponseError(3, errorCause = e)

        fun unknownError(cause: Throwable): ResponseError = ResponseError(6, errorCause = cause)

        fun httpError(code: Int, message: String): ResponseError = ResponseError(2, code, message)

        fun apiError(code: Int, description: String): ResponseError = ResponseError(1, code, description)

        fun noConnectionError(): ResponseError = ResponseError(4)

        fun maintenanceError(): ResponseError = ResponseError(5)
    }
}

private fun getString(@ResponseError.Cause type: Int): String {
    return when (type) {
        1 -> "api"
        2 -> "http"
        3 -> "io"
        4 -> "no connection"
        5 -> "maintenance"
        6 -> "unknown"
        else -> "what?"
    }
}

/**
 * errorType in function form.
 */
fun ResponseError.getErrorType(): Int = errorType
