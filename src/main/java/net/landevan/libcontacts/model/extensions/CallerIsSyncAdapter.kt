/*
 * Marks a contacts provider URI as coming from a sync adapter.
 */
package net.landevan.libcontacts.model.extensions

import android.net.Uri

fun Uri.withCallerIsSyncAdapter(): Uri = this
    .buildUpon()
    .appendQueryParameter(android.provider.ContactsContract.CALLER_IS_SYNCADAPTER, "true")
    .build()
