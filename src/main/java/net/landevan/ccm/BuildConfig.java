package net.landevan.ccm;

public final class BuildConfig {
}
