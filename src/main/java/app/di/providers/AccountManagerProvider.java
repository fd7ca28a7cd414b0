/*
 * Supplies the AccountManager for the stored application through the javax.inject Provider
 * interface, looking it up on every get() call.
 */
package app.di.providers;

import android.accounts.AccountManager;
import android.app.Application;

import javax.inject.Provider;

public class AccountManagerProvider implements Provider<AccountManager> {
    public Application application;

    public AccountManagerProvider(Application application) {
        this.application = application;
    }

    @Override
    public AccountManager get() {
        return AccountManager.get(application);
    }
}
