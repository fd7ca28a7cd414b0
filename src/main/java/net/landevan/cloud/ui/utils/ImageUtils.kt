/*
 * Loads an image from a string path or a Uri into an ImageView through Glide. Both overloads apply
 * shared center-crop options and use the given drawable as both the placeholder and the error
 * image.
 */
package net.landevan.cloud.ui.utils

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions

object ImageUtils {

    /**
     * Built once, on first use, and shared by both overloads and every caller.
     */
    private val requestOptions: RequestOptions by lazy {
        RequestOptions().centerCrop()
    }

    fun loadImage(
        filePath: String,
        imageView: ImageView,
        manager: RequestManager,
        placeholder: Int
    ) {
        manager.load(filePath).apply(requestOptions
            .placeholder(placeholder)
            .error(placeholder)
        ).into(imageView)
    }

    fun loadImage(
        uri: Uri,
        imageView: ImageView,
        manager: RequestManager,
        placeholder: Int
    ) {
        manager.load(uri).apply(requestOptions
            .placeholder(placeholder)
            .error(placeholder)
        ).into(imageView)
    }
}
