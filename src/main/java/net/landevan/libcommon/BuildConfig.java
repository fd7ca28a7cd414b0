package net.landevan.libcommon;

public final class BuildConfig {
}
