// Stand-in for the Cast framework's media options (Google's Cast service is a device service, not
// rebuilt): the notification options and the expanded controller activity, kept as given.
package com.google.android.gms.cast.framework.media;

public final class CastMediaOptions {
    private final NotificationOptions notificationOptions;
    private final String expandedControllerActivityClassName;

    private CastMediaOptions(Builder builder) {
        notificationOptions = builder.notificationOptions;
        expandedControllerActivityClassName = builder.expandedControllerActivityClassName;
    }

    public static final class Builder {
        private NotificationOptions notificationOptions;
        private String expandedControllerActivityClassName;

        public Builder setNotificationOptions(NotificationOptions notificationOptions) {
            this.notificationOptions = notificationOptions;
            return this;
        }

        public Builder setExpandedControllerActivityClassName(String className) {
            expandedControllerActivityClassName = className;
            return this;
        }

        public CastMediaOptions build() {
            return new CastMediaOptions(this);
        }
    }
}
