package net.landevan.libcontacts;

public final class BuildConfig {
}
