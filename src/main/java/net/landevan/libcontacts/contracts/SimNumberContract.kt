package net.landevan.libcontacts.contracts

import android.net.Uri

/**
 * Reads the number, name and id columns from the SIM card's ADN provider.
 */
object SimNumberContract {
    val URI: Uri = Uri.parse("content://icc/adn")
    val PROJECTION = arrayOf("number", "name", "_id")
}
