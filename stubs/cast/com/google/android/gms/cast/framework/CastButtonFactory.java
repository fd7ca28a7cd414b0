// Stand-in for the Cast framework's cast button set-up (Google's Cast service is a device service,
// not rebuilt): the buttons are androidx.mediarouter's; with no cast device there are no routes for
// them to offer, so nothing is set on them.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    /** Returns the menu's route item; throws when the menu has no item of that id. */
    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        if (item == null) {
            throw new IllegalArgumentException("No menu item with id " + menuResourceId);
        }
        // The item is returned as found; Cast's version also sets a route selector on the item's
        // action provider.
        return item;
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
    }
}
