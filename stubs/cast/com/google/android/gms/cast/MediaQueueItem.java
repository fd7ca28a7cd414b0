// Stand-in for the Cast framework's queue item (Google's Cast service is a device service, not
// rebuilt): the media to queue on a receiver.
package com.google.android.gms.cast;

public final class MediaQueueItem {
    private final MediaInfo media;

    private MediaQueueItem(MediaInfo media) {
        this.media = media;
    }

    public static final class Builder {
        private final MediaInfo media;

        public Builder(MediaInfo media) {
            // A null media is kept here, while Cast's Builder throws for it.
            this.media = media;
        }

        public MediaQueueItem build() {
            return new MediaQueueItem(media);
        }
    }
}
