package net.landevan.appcommon;

public final class BuildConfig {
}
