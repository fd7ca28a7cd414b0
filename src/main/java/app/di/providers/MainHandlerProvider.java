/*
 * Supplies a newly constructed Handler bound to the main looper on every get() call.
 */
package app.di.providers;

import android.os.Handler;
import android.os.Looper;

import javax.inject.Provider;

public class MainHandlerProvider implements Provider<Handler> {
    @Override
    public Handler get() {
        return new Handler(Looper.getMainLooper());
    }
}
