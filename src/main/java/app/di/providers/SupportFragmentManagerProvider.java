/*
 * Supplies the androidx FragmentManager of the held activity on each get(); the activity must be a
 * FragmentActivity, or the cast throws ClassCastException.
 */
package app.di.providers;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import javax.inject.Provider;

public class SupportFragmentManagerProvider implements Provider<FragmentManager> {
    public Activity activity;

    public SupportFragmentManagerProvider(Activity activity) {
        this.activity = activity;
    }

    @Override
    public FragmentManager get() {
        return ((FragmentActivity) activity).getSupportFragmentManager();
    }
}
