/*
 * Supplies a LayoutInflater obtained from the held activity's context through the javax.inject
 * Provider interface, on each get() call.
 */
package app.di.providers;

import android.app.Activity;
import android.view.LayoutInflater;

import javax.inject.Provider;

public class LayoutInflaterProvider implements Provider<LayoutInflater> {

    public Activity activity;

    public LayoutInflaterProvider(Activity activity) {
        this.activity = activity;
    }

    @Override
    public LayoutInflater get() {
        return LayoutInflater.from(activity);
    }
}
