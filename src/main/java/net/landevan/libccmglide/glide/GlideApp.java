package net.landevan.libccmglide.glide;

public final class GlideApp {
}
