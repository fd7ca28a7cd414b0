package net.landevan.libccmglide;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
