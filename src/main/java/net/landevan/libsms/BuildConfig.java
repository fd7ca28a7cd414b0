package net.landevan.libsms;

public final class BuildConfig {
}
