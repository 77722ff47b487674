package com.obbevio.logbook.util;

/** Checks of what the code takes for granted; a failed check throws an AssertionError. */
public final class Assert {
    private Assert() {
    }

    /** Throws unless the condition holds. */
    public static void isTrue(boolean condition) {
        if (!condition) {
            // AssertionError is an Error, not an Exception, so catch (Exception) blocks let a
            // failed check through.
            throw new AssertionError("Assertion failed");
        }
    }

    /** Throws if the value is null; otherwise returns it, so the check can sit inside an expression. */
    public static <T> T notNull(T value) {
        if (value == null) {
            throw new AssertionError("Unexpected null value");
        }
        return value;
    }
}
