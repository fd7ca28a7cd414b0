package net.landevan.cloud;

public final class BuildConfig {
}
