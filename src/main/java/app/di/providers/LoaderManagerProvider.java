/*
 * Supplies the platform LoaderManager of the held activity through the javax.inject Provider
 * interface, fetched on each get() call.
 */
package app.di.providers;

import android.app.Activity;
import android.app.LoaderManager;

import javax.inject.Provider;

public class LoaderManagerProvider implements Provider<LoaderManager> {
    public Activity activity;

    public LoaderManagerProvider(Activity activity) {
        this.activity = activity;
    }

    @Override
    public LoaderManager get() {
        return activity.getLoaderManager();
    }
}
