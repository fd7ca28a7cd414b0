// Stand-in for the Cast framework's overlay that introduces the cast button (Google's Cast service is
// a device service, not rebuilt). The app shows it once a cast device appears, which never happens
// here, so the overlay built has nothing to show.
package com.google.android.gms.cast.framework;

import android.app.Activity;
import android.view.MenuItem;

public interface IntroductoryOverlay {
    void show();

    void remove();

    interface OnOverlayDismissedListener {
        void onOverlayDismissed();
    }

    final class Builder {
        private final Activity activity;
        private final MenuItem menuItem;
        private int titleText;
        private boolean singleTime;
        private OnOverlayDismissedListener listener;

        public Builder(Activity activity, MenuItem menuItem) {
            this.activity = activity;
            this.menuItem = menuItem;
        }

        public Builder setTitleText(int titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setSingleTime() {
            singleTime = true;
            return this;
        }

        public Builder setOnOverlayDismissedListener(OnOverlayDismissedListener listener) {
            this.listener = listener;
            return this;
        }

        public IntroductoryOverlay build() {
            // show and remove do nothing and the dismissed listener is never called, while Cast's
            // overlay draws over the menu item and reports its dismissal.
            return new IntroductoryOverlay() {
                @Override
                public void show() {
                }

                @Override
                public void remove() {
                }
            };
        }
    }
}
