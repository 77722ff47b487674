package com.obbevio.logbook;

/** The build's constants (written by hand: this build has no Gradle to generate them). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    /** Verbose logging. */
    public static final boolean LOGV = false;
}
