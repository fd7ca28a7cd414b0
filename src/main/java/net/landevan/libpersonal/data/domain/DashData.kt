/*
 * Immutable dashboard summary assembled through Builder. The counts arrive as Int and are widened
 * to Long, and any value left unset keeps a zero default.
 */
package net.landevan.libpersonal.data.domain

import net.landevan.libapi.quota.Usage

/**
 * What one dashboard browse brought: the account's usage and how many photos, videos, music files
 * and documents it cached.
 */
class DashData private constructor(
    val usage: Usage,
    val photos: Long,
    val videos: Long,
    val music: Long,
    val documents: Long
) {

    class Builder {
        /**
         * Starts as Usage(0, 0, 0.0, 0), so a summary built without calling usage() reports zeros
         * instead of failing.
         */
        private var usage = Usage(0, 0, 0.0, 0)
        private var photos = 0L
        private var videos = 0L
        private var music = 0L
        private var documents = 0L

        fun usage(usage: Usage) = apply { this.usage = usage }
        /**
         * toLong() widens without loss, and a negative count stays negative because nothing clamps
         * it.
         */
        fun photoCount(count: Int) = apply { this.photos = count.toLong() }
        fun videoCount(count: Int) = apply { this.videos = count.toLong() }
        fun musicCount(count: Int) = apply { this.music = count.toLong() }
        fun documentCount(count: Int) = apply { this.documents = count.toLong() }
        fun build() = DashData(usage, photos, videos, music, documents)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
