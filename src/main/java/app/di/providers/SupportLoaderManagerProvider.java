/*
 * Supplies the androidx LoaderManager of the held activity on each get(); the activity must be a
 * FragmentActivity, or the cast throws ClassCastException.
 */
package app.di.providers;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import javax.inject.Provider;

public class SupportLoaderManagerProvider implements Provider<LoaderManager> {
    public Activity activity;

    public SupportLoaderManagerProvider(Activity activity) {
        this.activity = activity;
    }

    @Override
    public LoaderManager get() {
        return ((FragmentActivity) activity).getSupportLoaderManager();
    }
}
