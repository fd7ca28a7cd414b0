package net.landevan.libccmglide;

public final class BuildConfig {
}
