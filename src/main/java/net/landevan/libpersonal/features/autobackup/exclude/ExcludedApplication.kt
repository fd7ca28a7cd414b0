package net.landevan.libpersonal.features.autobackup.exclude

/**
 * A folder of shared media, named after the app that writes into it (for example
 * Pictures/Screenshots); an excluded folder is left out of auto backup.
 */
data class ExcludedApplication(val name: String, val path: String, var excluded: Boolean)
