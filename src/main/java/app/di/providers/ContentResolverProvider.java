/*
 * Supplies the ContentResolver of the stored application through the javax.inject Provider
 * interface, fetched again on each get() call.
 */
package app.di.providers;

import android.app.Application;
import android.content.ContentResolver;

import javax.inject.Provider;

public class ContentResolverProvider implements Provider<ContentResolver> {
    public Application application;

    public ContentResolverProvider(Application application) {
        this.application = application;
    }

    @Override
    public ContentResolver get() {
        return application.getContentResolver();
    }
}
