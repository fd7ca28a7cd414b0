/*
 * Opens the store listing for one fixed package id, first through the market scheme. If no
 * activity can handle that scheme, it opens the web listing URL instead.
 */
package net.landevan.cloud.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

fun Activity.openStoreLink() {
    try {
        val uri = Uri.parse("market://details?id=com.example.storeapp")
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    } catch (x: ActivityNotFoundException) {
        val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.storeapp")
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}

/** Opens the app's store listing, where the user can rate it. */
fun Activity.openPlayStoreToRate() = openStoreLink()
