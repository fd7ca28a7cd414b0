/*
 * Supplies the Resources of the stored application through the javax.inject Provider interface,
 * fetched on each get() call.
 */
package app.di.providers;

import android.app.Application;
import android.content.res.Resources;

import javax.inject.Provider;

public class ResourcesProvider implements Provider<Resources> {
    public Application application;

    public ResourcesProvider(Application application) {
        this.application = application;
    }

    @Override
    public Resources get() {
        return application.getResources();
    }
}
