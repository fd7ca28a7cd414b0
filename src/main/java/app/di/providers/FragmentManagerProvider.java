/*
 * Supplies the platform FragmentManager of the held activity through the javax.inject Provider
 * interface, fetched on each get() call.
 */
package app.di.providers;

import android.app.Activity;
import android.app.FragmentManager;

import javax.inject.Provider;

public class FragmentManagerProvider implements Provider<FragmentManager> {
    public Activity activity;

    public FragmentManagerProvider(Activity activity) {
        this.activity = activity;
    }

    @Override
    public FragmentManager get() {
        return activity.getFragmentManager();
    }
}
