/*
 * Models a task's progress as three independent flags: loading, error and done. The companion
 * factories each set at most one of them.
 */
package net.landevan.libcommon.state

class Status(
		val loading: Boolean = false,
		private val error: Throwable? = null,
		private val done: Boolean = false) {

	companion object {

		/**
		 * All flags off: not loading, no error, not done.
		 */
		fun idle() = Status()

		fun loading() = Status(loading = true)

		fun done() = Status(done = true)

		fun ofError(error: Throwable) = Status(error = error)

	}

	fun isDone() = done

	fun hasError() = error != null

	fun isLoading() = loading

}

/** Property forms of isLoading(), isDone() and hasError(). */
val Status.isLoading: Boolean
	get() = isLoading()

val Status.isDone: Boolean
	get() = isDone()

val Status.hasError: Boolean
	get() = hasError()
