/*
 * Supplies SharedPreferences for injection, choosing between a named private preferences file and
 * the application's default preferences according to the name given at construction.
 */
package app.di.providers;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.inject.Provider;

public class SharedPreferencesProvider implements Provider<SharedPreferences> {
    public String preferencesName;
    public Application application;

    public SharedPreferencesProvider(
            Application application, String preferencesName) {
        this.application = application;
        this.preferencesName = preferencesName;
    }

    @Override
    public SharedPreferences get() {
        // Null is the only value that selects the default preferences; any non-null name opens
        // that file in private mode.
        if (preferencesName != null)
            return application.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        return PreferenceManager.getDefaultSharedPreferences(application);
    }
}
