// Stand-in for the Cast framework's notification options (Google's Cast service is a device service,
// not rebuilt): the activity that a cast notification opens, kept as given.
package com.google.android.gms.cast.framework.media;

public final class NotificationOptions {
    private final String targetActivityClassName;

    private NotificationOptions(String targetActivityClassName) {
        this.targetActivityClassName = targetActivityClassName;
    }

    public static final class Builder {
        private String targetActivityClassName;

        public Builder setTargetActivityClassName(String className) {
            targetActivityClassName = className;
            return this;
        }

        public NotificationOptions build() {
            return new NotificationOptions(targetActivityClassName);
        }
    }
}
