/*
 * Small helpers for running a callback only when two values are non-null, and for failing fast.
 * The fail functions return Nothing, so each always throws and callers can use them where a value
 * is expected.
 */
package net.landevan.libcommon.checks

fun <T1, T2> ifBothNotNull(value1: T1?, value2: T2?, bothNotNull: (T1, T2) -> Unit) {
    if (value1 != null && value2 != null) bothNotNull(value1, value2)
}

fun failWithMessage(message: String): Nothing {
    throw IllegalArgumentException(message)
}

/**
 * A null message still throws, but with a fixed generic text.
 */
fun failUnexpected(message: String?): Nothing {
    if (message != null)
        throw RuntimeException("Something was wrong: $message")
    else
        throw RuntimeException("Something was not how it was supposed to be! Please check the values.")
}

fun fail(message: String): Nothing {
    throw IllegalStateException(message)
}

/**
 * Extension form of ifBothNotNull(value1, value2, bothNotNull).
 */
@JvmName("ifBothNotNullWith")
fun <T1, T2> T1?.ifBothNotNull(value2: T2?, bothNotNull: (T1, T2) -> Unit) = ifBothNotNull(this, value2, bothNotNull)
