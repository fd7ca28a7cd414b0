package net.landevan.cloud.ui.restore

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

/**
 * Defines all possible error screen states to be shown to the user according to the backend or network conditions.
 */
object RestoreViewCodes {
	/**
	 * Source retention only lets lint check callers; at runtime these are plain ints.
	 */
	@IntDef(INTERNET_UNAVAILABLE, SERVER_ERROR, NO_DEVICES_AVAILABLE, ERROR_UNKNOWN)
	@Retention(AnnotationRetention.SOURCE)
	annotation class Codes

	/**
	 * Indicates that the Internet is currently unreachable
	 */
	const val INTERNET_UNAVAILABLE = 0x3

	/**
	 * Indicates that server instance returned error while performing request.
	 */
	const val SERVER_ERROR = 0x4

	/**
	 * Indicates that no devices are available
	 */
	const val NO_DEVICES_AVAILABLE = 0x5

	/**
	 * Indicates any other error condition
	 */
	const val ERROR_UNKNOWN = 0x2
}
