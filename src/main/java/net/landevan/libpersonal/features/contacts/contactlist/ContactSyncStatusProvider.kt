package net.landevan.libpersonal.features.contacts.contactlist

import b.l.o
import net.landevan.libcommon.state.Status

/**
 * Observable holder for the current contact sync Status.
 */
class ContactSyncStatusProvider : o<Status>()
