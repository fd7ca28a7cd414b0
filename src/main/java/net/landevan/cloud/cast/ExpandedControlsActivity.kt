/*
 * Extends the Cast SDK's expanded controller screen with an app menu that holds a media route
 * button.
 */
package net.landevan.cloud.cast

import android.content.Context
import android.content.Intent
import android.view.Menu

import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

import net.landevan.cloud.R

class ExpandedControlsActivity : ExpandedControllerActivity() {

	companion object {
		/**
		 * newIntent delegates here, so both names build the same explicit intent.
		 */
		fun createIntent(context: Context): Intent =
			Intent(context, ExpandedControlsActivity::class.java)

		/** The video player opens the expanded controls under this name. */
		fun newIntent(context: Context): Intent = createIntent(context)
	}

	override fun onCreateOptionsMenu(menu: Menu?): Boolean {
		super.onCreateOptionsMenu(menu)
		menuInflater.inflate(R.menu.menu_expanded_controller, menu)
		// This must follow the inflate, because it binds to media_route_menu_item, which the menu
		// resource supplies.
		CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
		// Returns true whatever the superclass returned, so the menu is always shown.
		return true
	}
}
