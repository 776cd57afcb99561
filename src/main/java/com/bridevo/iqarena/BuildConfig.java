package com.bridevo.iqarena;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
