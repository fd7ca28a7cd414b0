/*
 * Nests Position, a source-retention annotation that is not stored in class files.
 */
package net.landevan.cloud.annotations

object Navigation {
	@Retention(AnnotationRetention.SOURCE)
	annotation class Position
}
