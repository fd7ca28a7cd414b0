package net.landevan.libcommon.logging

import timber.log.Timber

/**
 * The debug log tree that the settings screen plants when debug logging is switched on; it is a
 * DebugTree so switching logging off finds and removes it.
 */
class AppDebugTree : Timber.DebugTree()
