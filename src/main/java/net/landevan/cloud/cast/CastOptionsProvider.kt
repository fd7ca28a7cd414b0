/*
 * Supplies the Cast framework options: a fixed receiver application ID, with both the media
 * notification and the expanded controller opening ExpandedControlsActivity.
 */
package net.landevan.cloud.cast

import android.content.Context

import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

/**
 * A CastOptionsProvider class that provides CastOptions.
 */
class CastOptionsProvider : OptionsProvider {

	/**
	 * Returning null adds no session providers.
	 */
	override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null

	/**
	 * The notification target and the expanded controller name the same class, so tapping the
	 * notification and opening the expanded controls both land in ExpandedControlsActivity.
	 */
	override fun getCastOptions(context: Context): CastOptions = CastOptions.Builder()
		.setReceiverApplicationId("CC1AD845")
		.setCastMediaOptions(CastMediaOptions.Builder()
			.setNotificationOptions(NotificationOptions.Builder()
				.setTargetActivityClassName(ExpandedControlsActivity::class.java.name)
				.build())
			.setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.name)
			.build())
		.build()
}
