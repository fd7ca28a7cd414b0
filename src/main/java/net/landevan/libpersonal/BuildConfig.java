package net.landevan.libpersonal;

public final class BuildConfig {
}
