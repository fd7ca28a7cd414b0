/*
 * Annotation marking a category position int, kept in source only and not retained in compiled
 * classes.
 */
package net.landevan.cloud.ui.backup

@Retention(AnnotationRetention.SOURCE)
annotation class Position
