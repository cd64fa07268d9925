package com.nornevik.user.doggopet;

/**
 * Written by hand, as the Maven build has no build types: this is a debug build, so MainActivity
 * requests the test ad ids.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
}
