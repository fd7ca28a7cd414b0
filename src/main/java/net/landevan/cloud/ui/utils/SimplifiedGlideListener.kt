/*
 * Adapts Glide's request listener to two no-argument callbacks, one for a failed load and one for
 * a ready resource, and ignores the exception, model and target details. Instances come only from
 * create, where each callback defaults to doing nothing.
 */
package net.landevan.cloud.ui.utils

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class SimplifiedGlideListener private constructor(
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        onFailure()
        // Returning false leaves Glide to put the error drawable on the target as usual.
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        onSuccess()
        // Returning false lets Glide set the resource on the target itself.
        return false
    }

    companion object {
        fun create(onSuccess: () -> Unit = {}, onFailure: () -> Unit = {}): SimplifiedGlideListener {
            return SimplifiedGlideListener(onSuccess, onFailure)
        }
    }

}
