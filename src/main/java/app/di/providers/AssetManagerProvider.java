/*
 * Supplies the AssetManager of the stored application through the javax.inject Provider interface,
 * fetched again on every get() call.
 */
package app.di.providers;

import android.app.Application;
import android.content.res.AssetManager;

import javax.inject.Provider;

public class AssetManagerProvider implements Provider<AssetManager> {
    public Application application;

    public AssetManagerProvider(Application application) {
        this.application = application;
    }

    @Override
    public AssetManager get() {
        return application.getAssets();
    }
}
