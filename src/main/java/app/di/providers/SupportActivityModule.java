/*
 * Gives a Toothpick scope its androidx activity bindings, all built from one FragmentActivity. The
 * activity is bound directly as the Activity instance. The FragmentManager, LoaderManager and
 * LayoutInflater keys are bound to provider objects that are each built with that same activity.
 * Install the module only on a scope opened for that activity, since the Activity binding holds
 * this instance.
 */
package app.di.providers;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import toothpick.config.Module;

/**
 * Activity-scope bindings for an androidx {@link FragmentActivity}: the activity itself and its
 * support fragment manager, loader manager and layout inflater, through the providers of this
 * package. The smoothie support module of the Toothpick release in use takes only the old support
 * library's activity, which the app's androidx activities are not.
 */
public class SupportActivityModule extends Module {
    public SupportActivityModule(FragmentActivity activity) {
        bind(Activity.class).toInstance(activity);
        // Bound as provider instances: Toothpick calls the provider when the key is injected, not
        // while the module is built.
        bind(FragmentManager.class).toProviderInstance(new SupportFragmentManagerProvider(activity));
        bind(LoaderManager.class).toProviderInstance(new SupportLoaderManagerProvider(activity));
        bind(LayoutInflater.class).toProviderInstance(new LayoutInflaterProvider(activity));
    }
}
