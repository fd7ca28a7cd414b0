package net.landevan.libcommon.state

import net.landevan.libcommon.checks.failUnexpected

/**
 * Class encapsulates view state of:
 *  * loading... (isLoading = true)
 *  * showing an error (isLoading = false, error != null)
 *  * showing data (isLoading = false, data != null)
 */
class Lce<T>(
		val loading: Boolean,
		private val error: Throwable? = null,
		private val data: T? = null) {

	companion object {

		fun <T> loading() = Lce<T>(true)

		fun <T> ofError(error: Throwable) = Lce<T>(false, error = error)

		/**
		 * Null is accepted here, which leaves hasData false and makes getData fail.
		 */
		fun <T> ofData(data: T?) = Lce<T>(false, data = data)
	}

	/**
	 * Fails through failUnexpected when data is null, so check hasData first.
	 */
	fun getData(): T {
		return data
		?: failUnexpected("data was null")
	}

	/**
	 * Fails when there is no error, so check hasError first.
	 */
	fun getError(): Throwable {
		return error
		?: failUnexpected("throwable was null")
	}

	fun hasError() = error != null

	fun isLoading() = loading

	fun hasData() = data != null

	override fun toString(): String {
		return "l: ${isLoading()}, s ${hasData()}, f: ${hasError()} ==> ${error?.message}"
	}

	/**
	 * The forms the login flow reads: a result with data counts as a success, one with an error
	 * as a failure; a loading state is neither.
	 */
	val isSuccess: Boolean
		get() = hasData()

	val isFailure: Boolean
		get() = hasError()

	val throwable: Throwable?
		get() = error

	operator fun invoke(): T? = data
}

/** Property forms of the state: loading, holding data (content), the data and the error. */
val Lce<*>.isLoading: Boolean
	get() = isLoading()

val Lce<*>.isContent: Boolean
	get() = hasData()

val <T> Lce<T>.data: T
	get() = getData()

val Lce<*>.error: Throwable
	get() = getError()

/** Function forms: whether the state holds data, and that data. */
@JvmName("isContentState")
fun Lce<*>.isContent(): Boolean = hasData()

fun <T> Lce<T>.content(): T = getData()

val <T> Lce<T>.hasData: Boolean
	get() = hasData()

val <T> Lce<T>.hasError: Boolean
	get() = hasError()
