/*
 * Exposes the album-art lookup for a RemoteMusicEntity as an extension and as a plain function,
 * both passing its mediaId as the album id. Both would compile to the same static signature in
 * MusicExtensionsKt, so the plain form carries a distinct JVM name.
 */
@file:JvmName("MusicExtensionsKt")

package net.landevan.cloud.ui.content.music

import android.net.Uri
import net.landevan.libpersonal.cache.model.RemoteMusicEntity

/**
 * Returns null when mediaId is zero or negative.
 */
fun RemoteMusicEntity.albumArtUri(): Uri? {
    return MusicExtensions.albumArtUri(mediaId)
}

/**
 * Call form of RemoteMusicEntity.albumArtUri().
 */
@JvmName("albumArtUriOf")
fun albumArtUri(item: RemoteMusicEntity) = item.albumArtUri()
