package net.landevan.libpersonal.features.autobackup.exclude

/** A folder that an application keeps its media in, and whether auto backup leaves it out. */
data class ExcludedApplication(val name: String, val directory: String, var excluded: Boolean)
