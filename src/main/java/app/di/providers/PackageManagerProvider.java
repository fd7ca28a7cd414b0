/*
 * Supplies the PackageManager of the stored application through the javax.inject Provider
 * interface, fetched again on every get() call.
 */
package app.di.providers;

import android.app.Application;
import android.content.pm.PackageManager;

import javax.inject.Provider;

public class PackageManagerProvider implements Provider<PackageManager> {

    public Application application;

    public PackageManagerProvider(Application application) {
        this.application = application;
    }

    @Override
    public PackageManager get() {
        return application.getPackageManager();
    }
}
