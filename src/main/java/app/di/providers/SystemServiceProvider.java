/*
 * Supplies a system service looked up by name from the held context, with an unchecked cast, so T
 * must match that service's type.
 */
package app.di.providers;

import android.content.Context;

import javax.inject.Provider;

public class SystemServiceProvider<T> implements Provider<T> {

    public Context context;
    public String serviceName;

    public SystemServiceProvider(Context context, String serviceName) {
        this.context = context;
        this.serviceName = serviceName;
    }

    @Override
    public T get() {
        return (T) context.getSystemService(serviceName);
    }
}
