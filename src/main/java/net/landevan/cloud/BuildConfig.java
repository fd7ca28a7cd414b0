package net.landevan.cloud;

public final class BuildConfig {
    /** The account type of the app's accounts (AccountManager, contact sync); the same as AccountInfoProvider's. */
    public static final String ACCOUNT_TYPE = "com.example.cloudstorage";
}
